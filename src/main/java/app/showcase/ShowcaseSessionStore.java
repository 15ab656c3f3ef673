package app.showcase;

import app.store.SessionStore;

/** The ad memory of showcase media, kept apart from the app's. */
public class ShowcaseSessionStore extends SessionStore {
}
