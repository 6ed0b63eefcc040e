package com.melverio.api.promptclient;

/**
 * The publisher this build promotes for. The promotion server's address is a setting: it points at
 * this machine.
 */
public enum PublisherType {
	/**
	 * The only constant, so getPromptUrl always gives this address.
	 */
	CURRENT("http://127.0.0.1/prompt");

	private final String _promptUrl;

	private PublisherType(String promptUrl) {
		_promptUrl = promptUrl;
	}

	public String getPromptUrl() {
		return _promptUrl;
	}
}
