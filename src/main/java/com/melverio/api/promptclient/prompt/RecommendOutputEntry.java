package com.melverio.api.promptclient.prompt;

/**
 * The entry handed out by PromptUtil to the screens that show it.
 */
public class RecommendOutputEntry {

	private RecommendEntry _entry;

	/**
	 * Holds the entry as given; getEntry returns the same object.
	 */
	public RecommendOutputEntry(RecommendEntry entry) {
		_entry = entry;
	}

	public RecommendEntry getEntry() {
		return _entry;
	}
}
