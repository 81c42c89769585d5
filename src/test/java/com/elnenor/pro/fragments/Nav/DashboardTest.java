/*
 * Signs in as PRO and exercises the dashboard's tabs: the bookings list and its search, a
 * booking's detail screen, the week scheduler, the sales figures and the top styles. Expected
 * values are computed from server.bookingsOf(PRO) through booked, start and revenue, so they
 * follow the server's bookings and the current clock rather than fixed numbers. Some helpers go
 * past the public views: row forces a measure and layout so view holders exist, rectOf reads
 * WeekView's private event rectangles after drawing it, and find locates fragments by class in a
 * given manager. Tests that leave a screen mid-request wait for all OkHttp threads to end before
 * their last checks.
 */
package com.elnenor.pro.fragments.Nav;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alamkanak.weekview.WeekView;
import com.alamkanak.weekview.WeekViewEvent;
import com.elnenor.pro.AppTest;
import com.elnenor.pro.R;
import com.elnenor.pro.activities.DetailBookingActivity;
import com.elnenor.pro.activities.ListBookingActivity;
import com.elnenor.pro.activities.MainActivity;
import com.elnenor.pro.fragments.Main.presenter.CustomWeekView;
import com.elnenor.pro.fragments.Main.salesoverview.SalesOverviewFragment;
import com.elnenor.pro.fragments.Main.salesoverview.TopMostFragment;
import com.elnenor.pro.fragments.Main.scheduler.ScheduleWeekFragment;
import com.elnenor.pro.fragments.Main.scheduler.SchedulerFragment;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The dashboard of a pro whose clients booked in the stand-in's seed, reached
 * from the start with that pro signed in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class DashboardTest extends AppTest {
    private static final String PRO = "dao@elnenor.test";
    /**
     * Typed as FragmentActivity for the support fragment managers; the one test that needs the
     * drawer casts it to MainActivity.
     */
    private FragmentActivity main;
    private View dashboard;

    /**
     * Runs before each test: waits until MyDashboardFragment is attached and has a view, and keeps
     * that view for the tests.
     */
    @Before
    public void openDashboard() {
        main = signInAs(PRO);
        waitFor(() -> find(main.getSupportFragmentManager(), MyDashboardFragment.class) != null && find(main.getSupportFragmentManager(), MyDashboardFragment.class).getView() != null);
        dashboard = find(main.getSupportFragmentManager(), MyDashboardFragment.class).getView();
    }

    @Test
    public void listsTheYearsBookingsAndSearchesThemByClient() {
        RecyclerView list = dashboard.findViewById(R.id.recycler_view);
        // The list must hold exactly the bookings starting in the current year; with five bookings
        // of which four start this year, the wait ends at four rows.
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        int expected = booked(bk -> year(bk) == thisYear).size();
        waitFor(() -> list.getAdapter().getItemCount() == expected);

        ((EditText) dashboard.findViewById(R.id.tv_search)).setText("mai");
        // Typing mai filters at once, with no wait: the count must equal this year's bookings of
        // customer 101, the client the test takes that text to match.
        assertEquals(booked(bk -> year(bk) == thisYear && bk.get("customer_id").getAsInt() == 101).size(), list.getAdapter().getItemCount());
        click(row(list, 0).findViewById(R.id.item_daily));
        // The first filtered row must start DetailBookingActivity for a result carrying the
        // user_booking_id of the first matching booking, so the test relies on the filtered list
        // keeping the server's order.
        assertEquals(booked(bk -> year(bk) == thisYear && bk.get("customer_id").getAsInt() == 101).get(0).get("user_booking_id").getAsLong(),
                startedForResult(DetailBookingActivity.class).getLongExtra("ID_DETAIL_BOOKING", 0));
    }

    @Test
    public void detailShowsServicesChangesStatusAndAddsTheClient() {
        RecyclerView list = dashboard.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The booking is found by its services text rather than by position.
        int index = indexOfBooking(list, "Women cut, Highlights");
        click(row(list, index).findViewById(R.id.item_daily));
        Intent request = startedForResult(DetailBookingActivity.class);
        DetailBookingActivity detail = Robolectric.buildActivity(DetailBookingActivity.class, request).setup().get();
        RecyclerView services = detail.findViewById(R.id.rvDetailServices);
        // Two services are expected; the second row shows its name and a price with the VND
        // suffix.
        waitFor(() -> services.getAdapter().getItemCount() == 2);
        assertEquals("Highlights", text(row(services, 1), R.id.tv_service_booking));
        assertEquals("750 VND", text(row(services, 1), R.id.tv_service_price));

        // Pressing Confirmed must give RESULT_OK and store status 2 on the server for booking 511,
        // the booking the test expects behind that row.
        click(buttonTitled(detail.findViewById(R.id.llDetailStatus), "Confirmed"));
        waitFor(() -> shadowOf(detail).getResultCode() == Activity.RESULT_OK);
        assertEquals(2, booked(bk -> bk.get("user_booking_id").getAsInt() == 511).get(0).get("status").getAsInt());
        // The result is delivered to the main screen by hand and the looper idled, after which the
        // same row must read Confirmed.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Confirmed", text(row(list, index), R.id.tvStatus));

        // The add-contact button must hide itself once the client has been added.
        View addContact = detail.findViewById(R.id.btnDetailAddContact);
        click(addContact);
        waitFor(() -> addContact.getVisibility() == View.GONE);
    }

    @Test
    public void weekViewShowsTheBookingsAndTwoInOneHourOpenTheirList() throws Exception {
        ((TabLayout) dashboard.findViewById(R.id.tabs)).getTabAt(1).select();
        // Idling commits the scheduler's child fragment before it is looked up; its inner tab 1 is
        // the week view.
        shadowOf(Looper.getMainLooper()).idle();
        SchedulerFragment scheduler = find(find(main.getSupportFragmentManager(), MyDashboardFragment.class).getChildFragmentManager(), SchedulerFragment.class);
        ((TabLayout) scheduler.getView().findViewById(R.id.tabs)).getTabAt(1).select();
        CustomWeekView week = find(scheduler.getChildFragmentManager(), ScheduleWeekFragment.class).getView().findViewById(R.id.weekView);
        // Scrolls to the hour before now so current events are in view, clamped at 0: at 14:20 it
        // goes to 13, just after midnight to 0.
        week.goToHour(Math.max(0, Calendar.getInstance().get(Calendar.HOUR_OF_DAY) - 1));
        // Drawing lays the events out; the wait ends once an event with id -1 has a rectangle, the
        // one this test taps to open the two bookings sharing an hour.
        waitFor(() -> rectOf(week, -1) != null);

        RectF both = rectOf(week, -1);
        tap(week, both.centerX(), both.centerY());
        // The tap must start ListBookingActivity with kindWeek true and, as message, the start of
        // booking 511 with its minutes set to 0; the opened list must then show two rows.
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(ListBookingActivity.class.getName(), list.getComponent().getClassName());
        assertTrue(list.getBooleanExtra("kindWeek", false));
        Calendar hour = start(booked(bk -> bk.get("user_booking_id").getAsInt() == 511).get(0));
        hour.set(Calendar.MINUTE, 0);
        assertEquals(hour.getTimeInMillis(), list.getLongExtra("message", 0));
        ListBookingActivity opened = Robolectric.buildActivity(ListBookingActivity.class, list).setup().get();
        RecyclerView rows = opened.findViewById(R.id.rvListBooking);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
    }

    /** The week shown runs from Sunday to Saturday. */
    @Test
    public void weekRunsFromSundayToSaturday() {
        ((TabLayout) dashboard.findViewById(R.id.tabs)).getTabAt(1).select();
        // Saturday of this week is today plus SATURDAY minus today's DAY_OF_WEEK, as Calendar
        // numbers Sunday 1 to Saturday 7; on a Wednesday (4) that is 3 days on. The title must end
        // in that Saturday's month and day, a two-letter lowercase suffix and the year.
        shadowOf(Looper.getMainLooper()).idle();
        SchedulerFragment scheduler = find(find(main.getSupportFragmentManager(), MyDashboardFragment.class).getChildFragmentManager(), SchedulerFragment.class);
        ((TabLayout) scheduler.getView().findViewById(R.id.tabs)).getTabAt(1).select();
        String title = text(find(scheduler.getChildFragmentManager(), ScheduleWeekFragment.class).getView(), R.id.vtTimeInWeekSchedule);
        Calendar saturday = Calendar.getInstance();
        saturday.add(Calendar.DAY_OF_YEAR, Calendar.SATURDAY - saturday.get(Calendar.DAY_OF_WEEK));
        assertTrue(title, title.matches(".* - " + new SimpleDateFormat("MMM d").format(saturday.getTime()) + "[a-z]{2} " + saturday.get(Calendar.YEAR)));
    }

    @Test
    public void salesOverviewSumsTheBookingsByMonthAndYearAndSteps() {
        ((TabLayout) dashboard.findViewById(R.id.tabs)).getTabAt(3).select();
        // Tab 3 opens the sales figures; each must read the revenue helper's sum for the current
        // month or year followed by " VND".
        waitFor(() -> main.findViewById(R.id.tvMonthRevenueValue) != null);
        Calendar month = Calendar.getInstance();
        TextView monthRevenue = main.findViewById(R.id.tvMonthRevenueValue);
        TextView yearRevenue = main.findViewById(R.id.tvYearRevenueValue);
        waitFor(() -> (revenue(month, Calendar.MONTH) + " VND").equals(monthRevenue.getText().toString())
                && (revenue(month, Calendar.YEAR) + " VND").equals(yearRevenue.getText().toString()));
        // the year table: each month's row carries that month's name and sales
        RecyclerView table = main.findViewById(R.id.rvMonth);
        // All 12 month rows are created and bound directly through the adapter, so rows that would
        // be off screen are checked too.
        for (int i = 0; i < 12; i++) {
            RecyclerView.ViewHolder row = table.getAdapter().createViewHolder(table, 0);
            table.getAdapter().bindViewHolder(row, i);
            Calendar m = Calendar.getInstance();
            // The day is set to 1 before the month: on the 31st, setting a 30-day month would roll
            // over into the month after.
            m.set(Calendar.DAY_OF_MONTH, 1);
            m.set(Calendar.MONTH, i);
            // Each row must read the short month name, that month's revenue and the suffix shown
            // here.
            assertEquals(new SimpleDateFormat("MMM").format(m.getTime()) + " " + revenue(m, Calendar.MONTH) + " k VN\u0110",
                    ((TextView) row.itemView.findViewById(R.id.tvMonth)).getText() + " " + ((TextView) row.itemView.findViewById(R.id.tvMonthMoney)).getText());
        }

        // Stepping the month back and then the year back must each show the recomputed sum for the
        // earlier period.
        click(main.findViewById(R.id.tvBtnMonthLeft));
        month.add(Calendar.MONTH, -1);
        waitFor(() -> (revenue(month, Calendar.MONTH) + " VND").equals(monthRevenue.getText().toString()));
        click(main.findViewById(R.id.tvBtnYearLeft));
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        waitFor(() -> (revenue(lastYear, Calendar.YEAR) + " VND").equals(yearRevenue.getText().toString()));
    }

    /**
     * The most liked and most viewed counts must read 9 and 30, fixed values from the server's
     * data rather than computed here.
     */
    @Test
    public void topStylesRankTheMostBookedLikedAndViewed() {
        ((TabLayout) dashboard.findViewById(R.id.tabs)).getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> main.findViewById(R.id.vpSalesOverview) != null);
        View sales = main.findViewById(R.id.vpSalesOverview);
        ((TabLayout) ((View) sales.getParent()).findViewById(R.id.tabs)).getTabAt(1).select();
        waitFor(() -> main.findViewById(R.id.tvMostLike1) != null);
        TextView mostLiked = main.findViewById(R.id.tvMostLike1);
        TextView mostViewed = main.findViewById(R.id.tvMostViewed1);
        waitFor(() -> mostLiked.getText().length() > 0);
        assertEquals("9", mostLiked.getText().toString());
        assertEquals("30", mostViewed.getText().toString());

        // back from the bookings tab, the tab's view is built anew and shows the ranking again
        ((TabLayout) dashboard.findViewById(R.id.tabs)).getTabAt(0).select();
        // Returning to the tab builds new views: the wait requires a different tvMostLike1
        // instance that again reads 9.
        shadowOf(Looper.getMainLooper()).idle();
        ((TabLayout) dashboard.findViewById(R.id.tabs)).getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        View rebuilt = main.findViewById(R.id.vpSalesOverview);
        ((TabLayout) ((View) rebuilt.getParent()).findViewById(R.id.tabs)).getTabAt(1).select();
        waitFor(() -> main.findViewById(R.id.tvMostLike1) != mostLiked
                && "9".equals(((TextView) main.findViewById(R.id.tvMostLike1)).getText().toString()));
    }

    /** Replies that land after the user stepped the figures, turned to the top styles and left for another screen change nothing. */
    @Test
    public void salesRepliesAfterLeavingAreDropped() {
        ((TabLayout) dashboard.findViewById(R.id.tabs)).getTabAt(3).select();
        // Steps year and month back, which starts requests, opens the top styles tab, then leaves
        // for customer support at once.
        waitFor(() -> main.findViewById(R.id.tvBtnMonthLeft) != null);
        main.findViewById(R.id.tvBtnYearLeft).performClick();
        main.findViewById(R.id.tvBtnMonthLeft).performClick();
        Fragment sales = find(find(main.getSupportFragmentManager(), MyDashboardFragment.class).getChildFragmentManager(), SalesOverviewFragment.class);
        ((TabLayout) sales.getView().findViewById(R.id.tabs)).getTabAt(1).select();
        TopMostFragment topMost = find(sales.getChildFragmentManager(), TopMostFragment.class);
        ((MainActivity) main).getNavigationView().getMenu().performIdentifierAction(R.id.nav_customer_support, 0);
        // the new screen is in before any reply is handled
        main.getSupportFragmentManager().executePendingTransactions();
        // TopMostFragment's loading field is read directly; the wait ends when its dialog is gone
        // and no OkHttp thread remains, then the looper is idled so queued callbacks run before
        // the fragment is checked as detached.
        waitFor(() -> !topMost.loading.isShowing() && noCallRunning());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!topMost.isAdded());
    }

    /** Whether no app request is on the wire: OkHttp names the thread of each running call after its URL. */
    private static boolean noCallRunning() {
        // Thread.getAllStackTraces gives a snapshot of live threads, so this check is polled
        // through waitFor.
        return Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("OkHttp http"));
    }

    /** The completed, not cancelled revenue of the bookings in that calendar month or year, up to now. */
    private long revenue(Calendar when, int field) {
        // start_date is in seconds, so the clock is divided by 1000 before comparing.
        long now = System.currentTimeMillis() / 1000;
        return booked(bk -> {
            Calendar start = start(bk);
            // A booking counts when its start year matches and, for a month total, its month too;
            // it must have started by now and have status 3. For a March total, a started March
            // booking with final_price 200 adds 200, while one starting later that month adds
            // nothing.
            return start.get(Calendar.YEAR) == when.get(Calendar.YEAR) && (field == Calendar.YEAR || start.get(Calendar.MONTH) == when.get(Calendar.MONTH))
                    && bk.get("start_date").getAsLong() <= now && bk.get("status").getAsInt() == 3;
        }).stream().mapToLong(bk -> bk.get("final_price").getAsLong()).sum();
    }

    private List<JsonObject> booked(Predicate<JsonObject> which) {
        List<JsonObject> out = new ArrayList<>();
        // Keeps the server's order, which the list tests rely on when taking the first match.
        for (JsonObject bk : server.bookingsOf(PRO)) if (which.test(bk)) out.add(bk);
        return out;
    }

    private static Calendar start(JsonObject bk) {
        Calendar c = Calendar.getInstance();
        // start_date is seconds since the epoch, so it is scaled to milliseconds.
        c.setTimeInMillis(bk.get("start_date").getAsLong() * 1000);
        return c;
    }

    private static int year(JsonObject bk) {
        return start(bk).get(Calendar.YEAR);
    }

    /** The last activity of that class the main screen started for a result. */
    private Intent startedForResult(Class<? extends Activity> type) {
        Intent found = null;
        // Drains every queued for-result intent, keeping the last one of that class; the others
        // are consumed, and null is returned when none match.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
            if (next.intent.getComponent() != null && next.intent.getComponent().getClassName().equals(type.getName())) found = next.intent;
        }
        return found;
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        // Returns the first fragment of that type in the manager's list, or null.
        for (Fragment f : manager.getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    private static View row(RecyclerView list, int position) {
        // Forces a 1000 by 4000 pixel measure and layout so the RecyclerView creates view holders
        // for the positions that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int indexOfBooking(RecyclerView list, String service) {
        // Lays the list out for each position and compares its tvRequire text.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) if (text(row(list, i), R.id.tvRequire).equals(service)) return i;
        throw new AssertionError("no booking of " + service);
    }

    private static View buttonTitled(ViewGroup group, String title) {
        // Every child of the group is treated as a TextView.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (((TextView) group.getChildAt(i)).getText().toString().equals(title)) return group.getChildAt(i);
        }
        throw new AssertionError("no button " + title);
    }

    /** Where the week view drew the event of that id (it lays events out while drawing), or null. */
    private static RectF rectOf(WeekView view, long id) {
        // WeekView fills mEventRects while drawing, so it is drawn onto a bitmap of its own size
        // first. getField finds only public fields, so originalEvent and rectF must be public on
        // EventRect.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        try {
            Field rects = WeekView.class.getDeclaredField("mEventRects");
            rects.setAccessible(true);
            Field event = Class.forName(WeekView.class.getName() + "$EventRect").getField("originalEvent");
            Field rectF = event.getDeclaringClass().getField("rectF");
            event.setAccessible(true);
            rectF.setAccessible(true);
            List<?> drawn = (List<?>) rects.get(view);
            // Returns null while nothing has been drawn or no drawn rectangle has that id.
            if (drawn == null) return null;
            for (Object rect : drawn) {
                RectF at = (RectF) rectF.get(rect);
                if (((WeekViewEvent) event.get(rect)).getId() == id && at != null) return at;
            }
            return null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void tap(View view, float x, float y) {
        // A down and an up at the same point 50 ms apart, then the looper is idled past the
        // double-tap timeout plus 100 ms, so a tap handled only after ruling out a second tap has
        // fired before the caller checks.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 100));
    }
}
