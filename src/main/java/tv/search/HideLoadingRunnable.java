package tv.search;

public final class HideLoadingRunnable implements Runnable {
    public final SearchFragment2 host;

    public HideLoadingRunnable(SearchFragment2 fragment) {
        this.host = fragment;
    }

    @Override
    public final void run() {
        // 8 is View.GONE; this must run on the UI thread.
        this.host.loadingView.setVisibility(8);
    }
}
