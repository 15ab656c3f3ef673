/*
 * Builds the header row of a time-based programme grid: a date column on the left and a horizontal
 * list of time-slot cells. The constructor sizes the views from the display config, builds every
 * time cell from the current time and starts a repeating timer that fills the cells up to "now".
 * Row scroll events from the EventBus add to scrollX, are posted to the header list, and start a
 * background task that picks the date label for that scroll position. Register and unregister
 * follow attach and detach, and pause/resume stop and restart the fill timer.
 */
package app.epg.header;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;
import com.prinorix.entity.CODESGriddedEPGScheduleHeaderCell;
import com.otty.androidtv.R;

import app.config.ConfigLoader;
import app.config2.AppTheme;
import app.core.events.GriddedRowScrollEvent;
import app.tv.style.TextStyleProvider;
import app.ui.helpers.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import l.a.t_2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;
/**
 * Header showing the schedule date and the time slots of the gridded EPG.
 * Listens to {@link GriddedRowScrollEvent} and keeps its own scrolling and date label
 * in sync with the scrolled row.
 */
public class GriddedEpgHeaderView extends RelativeLayout {

	public static final int UNSET = 0;
	public int textColor;
	public boolean overscan = false;
	public t_2<AppTheme> settings;
	public TextStyleProvider.TextStyle textStyle;
	public View topDivider;
	public RelativeLayout scheduleDateView;
	public TextView dateLabel;
	public RecyclerView headerRecycler;
	public RelativeLayout headerContainer;
	public View bottomDivider;
	public View rightDivider;
	/**
	 * Header origin in epoch seconds, taken when the view is built; both cell widths and the "now"
	 * fill are measured from it.
	 */
	public long startTime = 0;
	public CountDownTimer timer;
	/**
	 * Running sum of the widths of the cells built so far; each new cell gets the total before its
	 * own width is added.
	 */
	public float totalWidth = 0;
	public float scaleFactor = 0;
	public GriddedEpgHeaderAdapter cellAdapter;
	/**
	 * Sum of every dx received from row scroll events, used as the pixel offset for the date
	 * label.
	 */
	public int scrollX = 0;
	public List<CODESGriddedEPGScheduleHeaderCell> cells = null;
	public DateLabelTask dateTask = null;

	public GriddedEpgHeaderView(Context context, boolean isOverscan, float scaleFactor) {
		super(context);
		settings = ConfigLoader.getDisplayConfig();
		this.overscan = isOverscan;
		this.scaleFactor = scaleFactor;

		int paddingOffset = settings.f(AppTheme::getEdgeMarginValue).j(UNSET);
		textColor = settings.f(AppTheme::getTextColorValue).j(Color.BLACK);
		int appColor = settings.f(AppTheme::getAppColorValue).j(Color.WHITE);
		textStyle = App.instance.appComponent.textStyles().getDefaultStyle();

		View rootView = inflate(context, R.layout.layout_gridded_epg_scheduled_header, this);
		dateLabel = rootView.findViewById(R.id.scheduleDateViewLabel);
		scheduleDateView = rootView.findViewById(R.id.scheduleDateView);
		headerContainer = rootView.findViewById(R.id.scheduleHeaderContainer);
		bottomDivider = rootView.findViewById(R.id.scheduleDateViewBottomDivider);
		topDivider = rootView.findViewById(R.id.scheduleDateViewTopDivider);
		rightDivider = rootView.findViewById(R.id.scheduleDateViewRightDivider);
		headerRecycler = rootView.findViewById(R.id.scheduleHeaderRecyclerView);

		float modifier = scaleFactor;
		t_2<AppTheme> displaySettings = ConfigLoader.getDisplayConfig();

		Timber.d("scaleFactor: %s", scaleFactor);

		// On TV the row height comes from a percentage of the screen height, elsewhere from a
		// fixed value; both are multiplied by the scale factor.
		int rowHeight = App.instance.appComponent.deviceType().isTv() ? AppUtils.percentOfHeight(displaySettings.f(AppTheme::getTableRowWideScreenHeightTvValue).j(0.0F) * modifier) : (int) (displaySettings.f(AppTheme::getTableRowWideScreenHeightValue).j(UNSET) * modifier);
		// Width of a 16:9 frame at the row height, e.g. a 90 px row gives 160 px.
		double rowWidth = rowHeight * (16.0 / 9.0);

		// Calculate total apps fixed width
		float itemsWidth = 0;
		if (isOverscan) {
			// Add the channel number column width
			int cellWidth = settings.f(AppTheme::getGriddedEPGChannelNumberWidth).j(UNSET);
			// Only the TV channel number width is used; it overwrites the value read on the line
			// above.
			cellWidth = AppUtils.percentOfWidth(settings.f(AppTheme::getGriddedEPGChannelNumberWidthTV).j(UNSET));
			itemsWidth += cellWidth;
		}
		// If has margins, add widths
		int dividers = settings.f(AppTheme::getEpgCellDividerThicknessValue).j(UNSET);
		int paddingValue = 0;
		if (!isOverscan) {
			paddingValue = getResources().getDimensionPixelOffset(R.dimen.overscan_inset);
			paddingValue += paddingOffset / 2;
		}
		// The date column width is the sum of the frame width, the channel number column (overscan
		// only), one divider thickness and, when not in overscan, the overscan inset plus half the
		// edge margin.
		int contentWidth = (int) rowWidth + (int) itemsWidth + dividers + paddingValue;
		final ViewGroup.LayoutParams dateContainerParams = scheduleDateView.getLayoutParams();
		dateContainerParams.width = contentWidth;

		final ViewGroup.LayoutParams headerContainerParams = headerContainer.getLayoutParams();
		headerContainerParams.height = AppUtils.percentOfHeight(settings.f(AppTheme::getGriddedEPGScheduleHeaderHeight).j(5));
		headerContainer.setBackgroundColor(settings.f(AppTheme::getGriddedEPGScheduleHeaderBackgroundColorValue).j(Color.BLACK));

		final ViewGroup.LayoutParams topDividerParams = topDivider.getLayoutParams();
		topDividerParams.height = settings.f(AppTheme::getEpgCellDividerThicknessValue).j(5);
		final ViewGroup.LayoutParams bottomDividerParams = bottomDivider.getLayoutParams();
		bottomDividerParams.height = settings.f(AppTheme::getEpgCellDividerThicknessValue).j(5);
		final ViewGroup.LayoutParams rightDividerParams = rightDivider.getLayoutParams();
		rightDividerParams.width = settings.f(AppTheme::getEpgCellDividerThicknessValue).j(5);
		topDivider.setBackgroundColor(settings.f(AppTheme::getEpgRowDividerColorValue).j(Color.GRAY));
		bottomDivider.setBackgroundColor(settings.f(AppTheme::getEpgRowDividerColorValue).j(Color.GRAY));
		rightDivider.setBackgroundColor(settings.f(AppTheme::getEpgRowDividerColorValue).j(Color.GRAY));

		AppUtils.applyTextStyleSize(dateLabel, textStyle, 0.7f);
		dateLabel.setTextColor(textColor);

		ViewGroup.LayoutParams params = headerRecycler.getLayoutParams();
		params.height = AppUtils.percentOfHeight(settings.f(AppTheme::getGriddedEPGScheduleHeaderHeight).j(5));
		cellAdapter = new GriddedEpgHeaderAdapter();
		headerRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
		headerRecycler.addOnScrollListener(new ScrollSyncListener(this));

		// Number of header cells covering the configured days
		int maxDays = settings.f(AppTheme::getGriddedEPGMaxDays).j(3);
		startTime = System.currentTimeMillis() / 1000;
		startTimer();
		cells = new ArrayList<>();
		// With the default 3 days and 30 minute blocks this is 72 hours / 0.5 h = 144 cells.
		int numberCellsToDraw = (int)(((maxDays * 24) / (settings.f(AppTheme::getGriddedEPGScheduleHeaderBlockDuration).j(30) / 60F)));
		for (int i = 0; i < numberCellsToDraw; i++) {
			long startDuration = settings.f(AppTheme::getGriddedEPGScheduleHeaderBlockDuration).j(30);
			long seconds = startDuration * 60;
			long nextHalf = AppUtils.nextBoundary(startTime, startDuration);
			// Minutes from startTime to the next boundary, which is also the length of the first,
			// partial cell.
			float height = (nextHalf - startTime) / 60F;
			// the first label starts one block before the next boundary
			long thisTime = (nextHalf - seconds);
			float width = Math.round(cellWidth(i));
			if (i > 0) {
				// Each later cell starts a whole number of blocks after the first label: cell i
				// starts at the first label plus i × block seconds.
				thisTime = thisTime + (seconds * i);
			}

			//Get Date in a readable format
			long epoch = thisTime;//Note: your time is in seconds, not milli seconds
			SimpleDateFormat sdf = new SimpleDateFormat("h:mm aa", Locale.getDefault());
			String datex = sdf.format(new Date(epoch * 1000L));
			String dateString = datex;
			// A first cell shorter than 25 minutes is too narrow for a time label, so its text is
			// left empty; e.g. at 10:20 with 30 minute blocks, 10 minutes remain and the label is
			// blank.
			if (height < 25 && i == 0) {
				dateString = "";
			}

			CODESGriddedEPGScheduleHeaderCell cell = new CODESGriddedEPGScheduleHeaderCell(dateString, width, 0, totalWidth);
			totalWidth += width;
			cells.add(cell);
		}
		cellAdapter.items.addAll(cells);
		headerRecycler.setAdapter(cellAdapter);
		// An offset of -1 is not positive, so the first task always shows today's date.
		loadDates(-1);
	}

	/** The "now" fill refresh runs only while the screen is shown. */
	public void resume() {
		startTimer();
	}

	public void pause() {
		cancelTimer();
	}

	public final void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Any running timer is cancelled first, so calling resume twice never leaves two timers. The
	 * timer runs for 5 seconds, then onFinish updates the fill and starts the timer again, so the
	 * fill refreshes about every 5 seconds.
	 */
	public final void startTimer() {
		cancelTimer();
		timer = new CountDownTimer(5 * 1000, 1 * 1000) {

			@Override
			public void onTick(long l) {
			}

			@Override
			public void onFinish() {
				long secondsFromStart = (System.currentTimeMillis() / 1000) - startTime;
				int lastCellWidth = settings.f(AppTheme::getGriddedEPGHourWidth).j(50);
				lastCellWidth = AppUtils.percentOfWidth(settings.f(AppTheme::getGriddedEPGHourWidthTV).j(40));
				// Converts elapsed seconds into pixels at the hour width; e.g. 900 s at 100 px per
				// hour gives 25 px.
				float time = (float) secondsFromStart * lastCellWidth;
				time = time / (60.0f * 60.0f);
				float remaining = time;
				if (cellAdapter != null && cellAdapter.items.size() > 0) {
					for (int i = 0; i < cellAdapter.items.size(); i++) {
						CODESGriddedEPGScheduleHeaderCell block = cellAdapter.items.get(i);
						// Cells lie in time order, so the loop stops at the first cell whose left
						// inset is not yet reached; only cells at or before "now" get a fill.
						boolean counting = (remaining > block.getLeftInset());
						if (counting) {
							float width = cellWidth(i);
							float overlay = (remaining - block.getLeftInset()) / width;
							// The fill fraction is the part of the cell width already passed,
							// capped at 1 for cells that are wholly in the past.
							overlay = Math.min(1.0f, overlay);

							if (overlay <= 1.0f) {
								block.updateBlockFill(overlay);
								cellAdapter.notifyItemChanged(i, block);
							}
						} else {
							break;
						}
					}
				}
				timer.start();
			}
		}.start();
	}


	/**
	 * A newer scroll offset makes the previous task stale, so it is cancelled; a cancelled
	 * AsyncTask does not run onPostExecute, so an older label never replaces a newer one.
	 */
	public final void loadDates(int offset) {
		if (dateTask != null) {
			dateTask.cancel(true);
		}
		dateTask = new DateLabelTask();
		dateTask.execute(offset);
	}

	/**
	 * Cell 0 spans from startTime to the next boundary, given in seconds and divided by 60 twice
	 * to get hours. Every other cell spans one block, given in minutes and divided by 60 once. The
	 * width is hours × the TV hour width, passed to AppUtils.percentOfWidth. For example, a 30
	 * minute block with hour width 40 gives percentOfWidth(20).
	 */
	public float cellWidth(int i) {
		long startDuration = settings.f(AppTheme::getGriddedEPGScheduleHeaderBlockDuration).j(30);
		long timeCacheValue = i == 0 ? AppUtils.nextBoundary(startTime, startDuration) : startDuration;
		float barWidth;
		if(i == 0) {
			barWidth = timeCacheValue - startTime;
			barWidth = 1.0f * barWidth / 60f;
		} else {
			barWidth = startDuration;
		}
		barWidth = 1.0f * barWidth / 60F;
		int width = settings.f(AppTheme::getGriddedEPGHourWidth).j(50);
		width = settings.f(AppTheme::getGriddedEPGHourWidthTV).j(40);
		return AppUtils.percentOfWidth(barWidth * width);
	}

	// -- Bus ---------------------------------------------------------------------------------------
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// EventBus throws if the same subscriber is registered twice, so registration is tied to
		// attach and released on detach.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventBus.getDefault().unregister(this);
		cancelTimer();
		if ((dateTask != null) && (!dateTask.isCancelled())) {
			dateTask.cancel(true);
			dateTask = null;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGriddedEPGRowScrollEvent(GriddedRowScrollEvent event) {
		// Events that arrive after the view has left the window are ignored, so nothing is posted
		// to a detached list.
		if ((event != null) && (getRootView() != null) && isAttachedToWindow()) {
			this.scrollX += event.dx;
			headerRecycler.post(new RowScrollRunnable(this, event));
			loadDates(scrollX);
		}
	}

	/**
	 * Picks the date shown for a scroll offset by working out which calendar day lies at that
	 * pixel position of the grid.
	 */
	public class DateLabelTask extends AsyncTask<Integer, Void, String> {

		@Override
		public String doInBackground(Integer... offsete) {
			// sketch method to get day labeling correct to 24 hour rotation plus extra
			String textDate = (new SimpleDateFormat("MMMM d yyyy", Locale.getDefault())).format(new Date());
			int offset = offsete[0];
			// A zero or negative offset keeps today's date.
			if (offset > 0) {
				// hardcoded values to one day with our current scale
				Calendar todayStart = new GregorianCalendar();
				todayStart.set(Calendar.HOUR_OF_DAY, 0);
				todayStart.set(Calendar.MINUTE, 0);
				todayStart.set(Calendar.SECOND, 0);
				todayStart.set(Calendar.MILLISECOND, 0);
				todayStart.add(Calendar.DAY_OF_MONTH, 1);

				long midnight = todayStart.getTime().getTime();
				long seconds = midnight / 1000;

				// target pixel for our next display period
				int lastCellWidth = settings.f(AppTheme::getGriddedEPGHourWidth).j(50);
				lastCellWidth = AppUtils.percentOfWidth(settings.f(AppTheme::getGriddedEPGHourWidthTV).j(40));


				float secondsFromStart = seconds - startTime;
				float toFrame = 24 * lastCellWidth;

				// Fraction of a day between startTime and the coming midnight. Multiplied by
				// toFrame (pixels per day), this gives marker, the pixel position of midnight.
				float passed = secondsFromStart / (60.0f * 60.0f * 24);

				float check = offset + 1;
				float marker = passed * toFrame;

				// Once offset + 1 reaches midnight, every full day width beyond it adds one more
				// day. For example, with 40 px per hour toFrame is 960; a start at 18:00 gives
				// passed 0.25 and marker 240; an offset of 500 gives offD = 261 / 960 ≈ 0.27 and
				// dayOffset 1, so tomorrow is shown.
				if (check >= marker) {
					float offD = (check - marker) / toFrame;
					int dayOffset = ((int) Math.floor(offD)) + 1;

					Calendar dayRelative = Calendar.getInstance();

					todayStart.setTime(new Date());

					dayRelative.add(Calendar.DAY_OF_MONTH, dayOffset);
					long milliseconds = dayRelative.getTimeInMillis();

					textDate = (new SimpleDateFormat("MMMM d yyyy", Locale.getDefault())).format(milliseconds);
				}
			}
			return textDate;
		}

		@Override
		public void onPostExecute(String displayDate) {
			super.onPostExecute(displayDate);
			// The label is set on the main thread in onPostExecute, after the date was worked out
			// in the background.
			if (dateLabel != null) {
				dateLabel.setText(displayDate);
			}
		}

	}
}
