/*
 * Tracks views that each carry a TrackedViewState, using a san.bu.getErrorCode delegate to report
 * which tracked views are visible and which are not. Visible views get a getAdSize record wrapping
 * their state, and invisible ones lose it. A ViewChecker runs on the main-thread handler every 250
 * ms and asks the registry whether each record is due. For a due record it notifies the state
 * through toString(view) and getName(), then stops tracking that view. Registration, removal and
 * the checker all share the two view-keyed maps.
 */
package san.be;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class valueOf {

    @NonNull
    private final Handler handler;
    @NonNull
    private final san.bu.getErrorCode.toString registry;
    @NonNull
    private final ViewChecker checkRunnable;
    @Nullable
    private san.bu.getErrorCode.values listener;
    /**
     * Views currently registered, mapped to the state they were registered with; the delegate
     * tracks a view only while it is present here.
     */
    @NonNull
    private final Map<View, TrackedViewState> viewStates;
    /**
     * Views the delegate last reported visible, each with a record whose getErrorMessage field
     * holds the state; the checker walks only these.
     */
    @NonNull
    private final Map<View, getAdSize<TrackedViewState>> viewRecords;
    @NonNull
    private final san.bu.getErrorCode delegate;

    public valueOf(@NonNull Context context) {
        // WeakHashMap holds its keys weakly, so a view that is garbage collected drops out of both
        // maps without an explicit removal.
        this(new WeakHashMap<View, TrackedViewState>(),
                new WeakHashMap<View, getAdSize<TrackedViewState>>(),
                new san.bu.getErrorCode.toString(),
                new san.bu.getErrorCode(context),
                new Handler(Looper.getMainLooper()));
    }

    valueOf(@NonNull Map<View, TrackedViewState> viewStates,
            @NonNull Map<View, getAdSize<TrackedViewState>> viewRecords,
            @NonNull san.bu.getErrorCode.toString registry,
            @NonNull san.bu.getErrorCode impressionTracker,
            @NonNull Handler handler) {
        this.viewStates = viewStates;
        this.viewRecords = viewRecords;
        this.registry = registry;
        this.delegate = impressionTracker;
        this.listener = new san.bu.getErrorCode.values() {
            @Override
            public void toString(@NonNull List<View> visibleViews, @NonNull List<View> invisibleViews) {
                for (View view : visibleViews) {
                    TrackedViewState state = viewStates.get(view);
                    // The delegate reported a view that no longer has a state here, so tracking
                    // for it is dropped everywhere.
                    if (state == null) {
                        valueOf.this.toString(view);
                        continue;
                    }
                    getAdSize<TrackedViewState> record = viewRecords.get(view);
                    // An existing record is kept while its state still equals the registered one,
                    // so a view reported visible again keeps its old record; a changed state
                    // replaces it.
                    if (record == null || !state.equals(record.getErrorMessage)) {
                        viewRecords.put(view, new getAdSize<>((TrackedViewState) state));
                    }
                }
                // A view that turns invisible loses its record, so the checker can only fire for
                // views that are still visible on its next pass.
                for (View view : invisibleViews) {
                    viewRecords.remove(view);
                }
                scheduleCheck();
            }
        };
        delegate.getErrorMessage(listener);
        this.handler = handler;
        this.checkRunnable = new ViewChecker();
    }

    private void removeRecord(View key) {
        viewRecords.remove(key);
    }

    public void toString(View key, @NonNull TrackedViewState state) {
        // Registering the same state instance again does nothing; any other state first clears the
        // old registration, and a state whose getErrorCode() is true leaves the view untracked.
        if (viewStates.get(key) == state) {
            return;
        }
        toString(key);
        if (state.getErrorCode()) {
            return;
        }
        viewStates.put(key, state);
        delegate.getErrorMessage(key, state.AdError(), state.setErrorMessage());
    }

    public void toString(View key) {
        viewStates.remove(key);
        removeRecord(key);
        delegate.getErrorMessage(key);
    }

    public void AdError() {
        viewStates.clear();
        viewRecords.clear();
        delegate.getErrorMessage();
        // Runnables posted with postDelayed sit in the queue as what-0 messages, so this also
        // cancels the pending ViewChecker.
        handler.removeMessages(0);
    }

    /**
     * Clears all tracking, then calls the delegate's getErrorCode() and drops the listener
     * reference; nothing here registers a listener again afterwards.
     */
    public void getErrorMessage() {
        AdError();
        delegate.getErrorCode();
        listener = null;
    }

    void scheduleCheck() {
        // At most one check is queued at a time, because the pending 250 ms runnable counts as a
        // what-0 message.
        if (handler.hasMessages(0)) {
            return;
        }
        handler.postDelayed(checkRunnable, 250);
    }

    class ViewChecker implements Runnable {
        @NonNull
        private final ArrayList<View> toRemove;

        ViewChecker() {
            toRemove = new ArrayList<>();
        }

        @Override
        public void run() {
            // Due views are collected in toRemove and removed after the loop, because
            // valueOf.this.toString(view) removes from viewRecords while it is being iterated.
            for (Map.Entry<View, getAdSize<TrackedViewState>> entry : viewRecords.entrySet()) {
                View key = entry.getKey();
                getAdSize<TrackedViewState> record = entry.getValue();
                // The registry decides from the record's AdError field and the state's
                // getErrorMessage() value whether the view is due; records that are not yet due
                // stay for a later pass.
                if (!registry.toString(record.AdError, record.getErrorMessage.getErrorMessage())) {
                    continue;
                }
                record.getErrorMessage.toString(key);
                record.getErrorMessage.getName();
                toRemove.add(key);
            }
            for (View view : toRemove) {
                valueOf.this.toString(view);
            }
            toRemove.clear();
            // Polling continues only while some view is still recorded as visible; the listener
            // restarts it on the next visibility report.
            if (!viewRecords.isEmpty()) {
                scheduleCheck();
            }
        }
    }
}
