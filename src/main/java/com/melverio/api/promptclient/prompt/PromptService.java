/*
 * Runs prompt work on a single background thread. init creates the scheduled executor once, using
 * the application context, and schedules a fetch and a notification every four hours. fetchPrompt,
 * fetchIcon and notifyNewGame submit extra one-off runs to that same thread. They read _service
 * directly, so init must run first.
 */
package com.melverio.api.promptclient.prompt;

import android.content.Context;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PromptService {
	
	/**
	 * Volatile so the double-checked null test in init sees a fully built executor.
	 */
	private static volatile ScheduledExecutorService _service;
	private static Runnable _fetchPromptRunnable;
	private static Runnable _notifyRunnable;
	/**
	 * Counted in seconds with TimeUnit.SECONDS: 4 × 3600 = 14400 s, which is 4 hours.
	 */
	private static final long FETCH_PEROID = 4 * 3600L;
	private static final long NOTIFY_DELAYED = 4 * 3600L;
	private static Context _ctx;
	
	public static void fetchIcon(final String iconName) {
		Runnable r = new Runnable() {
			@Override
			public void run() {
				FetchPrompt.fetchIcon(_ctx, iconName);
			}};
		_service.submit(r);
		
	}
	
	public static void fetchPrompt() {
		_service.submit(_fetchPromptRunnable);
	}
	
	public static void init(Context ctx) {
		if(_service == null) {
			synchronized(PromptService.class) {
				if(_service == null) {
					// The application context is stored in static fields, so no Activity is held
					// there.
					PromptService.initImpl(ctx.getApplicationContext());
				}
			}
		}
	}
	
	private static void initImpl(final Context ctx) {
		_ctx = ctx;
		
		_fetchPromptRunnable = new Runnable() {
			@Override
			public void run() {
				FetchPrompt.fetch(ctx);
			}};
		
		_notifyRunnable = new Runnable(){
			@Override
			public void run() {
				Utils.showNotification(ctx);
			}};
		// Assigned last, so a caller that sees the service also sees both runnables.
		_service = Executors.newSingleThreadScheduledExecutor();
			
		try{
			// With fixed delay, each run starts 4 hours after the previous one ends. The first run
			// starts 4 hours after init.
			PromptService._service.scheduleWithFixedDelay(_fetchPromptRunnable , FETCH_PEROID, FETCH_PEROID, TimeUnit.SECONDS);
			PromptService._service.scheduleWithFixedDelay(_notifyRunnable, NOTIFY_DELAYED, NOTIFY_DELAYED, TimeUnit.SECONDS);
		}catch(Throwable t) {
			t.printStackTrace();
		}
	}
	
	public static void notifyNewGame() {
		_service.submit(_notifyRunnable);
	}
}
