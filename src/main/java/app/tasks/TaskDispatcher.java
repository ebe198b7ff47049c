/*
 * Performs one deferred action when run, choosing the case by kind and casting target to the type
 * that case expects, so a target of another type fails with ClassCastException. Most cases read or
 * clear a few fields of the target and then make one call: on RPC channels, subchannels and
 * streams, socket sinks, a wake lock, LiveData, fragments, toolbars or list views. Kinds 0 to 28
 * have their own case, and any other kind treats target as a RecyclerView. Only kind 16
 * reschedules itself, posting this same object for the next animation frame.
 */
package app.tasks;

import android.animation.ValueAnimator;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.tasks.TaskCompletionSource;

import autoscroll.AutoScroller;
import autoscroll.RampScroller;
import bytes.ByteSink;
import bytes.SegmentBuffer;
import connection.ConnectionOutcome;
import fragment.BaseFragment;
import fragment.DismissibleDialogFragment;
import fragment.FragmentStateManager;
import recycler.AnimatorBase;
import recycler.FastScrollBar;
import recycler.ListItemAnimator;
import remote.ManagedStream;
import remote.StreamState;
import rpc.CallHandle;
import rpc.CallStatus;
import signin.SignOutTask;
import transport.BufferedSocketSink;
import transport.SocketTransport;
import wakelock.TimedWakeLock;
import widget.DropDownList;
import widget.OverflowPresenter;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;

/** Runs one of several deferred actions, selected by {@code kind}, on {@code target}. */
public final class TaskDispatcher implements Runnable {
  /**
   * Chooses the case in run; being final, it makes one instance always perform the same action.
   */
  public final int kind;
  /**
   * Cast in run to the type that the selected case expects.
   */
  public final Object target;

  public TaskDispatcher(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public void run() {
    switch (kind) {
      case 0 ->
              ((DeferredStart) target).delegate.start();
      case 1 ->
              ((TimeoutTask) target).owner.onTimeout();
      case 2 -> {
        Subchannel subchannel = (Subchannel) ((SubchannelTask) target).owner;
        ClientTransport transport = subchannel.staleTransport;
        // Both fields are cleared before the shutdown call, so the subchannel no longer holds a
        // scheduled task or the old transport while that transport shuts down.
        subchannel.shutdownTask = null;
        subchannel.staleTransport = null;
        transport.shutdown(CallStatus.UNAVAILABLE.withDescription("InternalSubchannel closed transport due to address change"));
      }
      case 3 ->
              ((ChannelImpl) ((ChannelTask) target).channel).exitIdle();
      case 4 -> {
        ChannelImpl channel = ((ChannelRunner) target).channel;
        // Requires the caller to be on the channel's synchronization context; a connection is
        // requested only when a balancer is present.
        channel.syncContext.checkInContext();
        if (channel.hasBalancer) {
          channel.balancer.requestConnection();
        }
      }
      case 5 -> {
        Subchannel subchannel = ((SubchannelHolder) target).subchannel;
        CallStatus reason = ChannelImpl.SHUTDOWN_STATUS;
        // The shutdown status is not applied here but handed to a SubchannelStatusTask that runs
        // on the subchannel's executor.
        subchannel.executor.execute(new SubchannelStatusTask(subchannel, reason, 0));
      }
      case 6 -> {
        RetryTimer timer = (RetryTimer) target;
        // The pending retry is cleared first so scheduleNext can record a new one; nothing is
        // rescheduled once the backoff has stopped running.
        timer.pendingRetry = null;
        if (timer.backoff.isRunning()) {
          timer.scheduleNext();
        }
      }
      case 7 ->
              ((CallHandle) ((CallHolder) target).call).deliver();
      case 8 -> {
        RetryingStream stream = (RetryingStream) target;
        if (!stream.closed) {
          stream.listener.onReady();
        }
      }
      case 9 -> {
        SubstreamTask task = (SubstreamTask) target;
        RetryingStream stream = (RetryingStream) task.context.stream;
        Writer substream = task.substream;
        // Drains the writer's substream into the retrying stream taken from the task's context.
        stream.drain(substream);
      }
      case 10 ->
              ((ScheduledRetry) target).fire();
      case 11 -> {
        Object value = ((ValueCell) target).value;
      }
      case 12 -> {
        TimedWakeLock wakeLock = (TimedWakeLock) target;

        synchronized (wakeLock.lock) {
          // Only a lock still held at timeout is logged and released; holds are cleared first and,
          // if it is still held, count is forced to 1 so the single release call is made against
          // exactly one hold.
          if (wakeLock.isHeld()) {
            Log.e("WakeLock", String.valueOf(wakeLock.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));

            wakeLock.clearHolds();
            if (wakeLock.isHeld()) {
              wakeLock.count = 1;
              wakeLock.release();
            }
          }
        }
      }
      case 13 -> {
        BufferedSocketSink sink = (BufferedSocketSink) target;
        SocketTransport transport = sink.transport;

        // Flushing, closing the sink and closing the socket each have their own try, so an
        // IOException in one step goes to the transport and the later steps still run.
        try {
          ByteSink out = sink.sink;
          if (out != null) {
            SegmentBuffer buffer = sink.buffer;
            long size = buffer.size;
            // An empty buffer is not written, and a null sink skips both the flush and the close.
            if (size > 0L) {
              out.write(buffer, size);
            }
          }
        } catch (IOException e) {
          transport.onException(e);
        }

        try {
          ByteSink out = sink.sink;
          if (out != null) {
            out.close();
          }
        } catch (IOException e) {
          transport.onException(e);
        }

        try {
          Socket socket = sink.socket;
          if (socket != null) {
            socket.close();
          }
        } catch (IOException e) {
          transport.onException(e);
        }
      }
      case 14 -> {
        GrowthTask task = (GrowthTask) target;
        long observed = task.observedValue;

        // Doubles the observed limit, and max keeps the old value if doubling overflows: 100
        // becomes 200, while Long.MAX_VALUE doubles to -2 and so stays Long.MAX_VALUE.
        long doubled = Math.max(2L * observed, observed);
        AdaptiveLimit limiter = (AdaptiveLimit) task.owner;
        // compareAndSet succeeds only if the limit has not changed since it was observed, so a
        // stale task changes nothing and logs nothing.
        if (limiter.limit.compareAndSet(observed, doubled)) {
          AdaptiveLimit.logger.log(Level.WARNING, "Increased {0} to {1}", new Object[] {limiter.name, doubled});
        }

      }
      case 15 -> {
        SocketTransport transport = (SocketTransport) target;
        transport.executor.execute(transport.readerTask);

        synchronized (transport.lock) {
          // The limit is raised under the transport lock before pending streams are started, so
          // that call already sees the new limit.
          transport.streamLimit = Integer.MAX_VALUE;

          transport.startPendingStreams();
        }
      }
      case 16 -> {
        // One step of the auto-scroll animation.
        AutoScroller helper = (AutoScroller) target;
        DropDownList view = helper.targetView;
        RampScroller scroller = helper.scroller;
        if (helper.animating) {
          // A reset restarts the scroller clock at the current animation time and sets stopTime to
          // -1, which the condition below treats as not yet stopping.
          if (helper.needsReset) {
            helper.needsReset = false;
            long startTime = AnimationUtils.currentAnimationTimeMillis();
            scroller.startTime = startTime;
            scroller.stopTime = -1L;
            scroller.lastTime = startTime;
            scroller.stopValue = 0.5F;
          }

          // Steps continue while no stop time is set or its ramp-down period has not passed, and
          // shouldAnimate agrees; otherwise animating is cleared and the loop ends.
          if ((scroller.stopTime <= 0L || AnimationUtils.currentAnimationTimeMillis() <= scroller.stopTime + scroller.rampDown) && helper.shouldAnimate()) {
            if (helper.needsCancel) {
              helper.needsCancel = false;

              long now = SystemClock.uptimeMillis();
              // ACTION_CANCEL ends the view's in-progress touch handling before it is scrolled from
              // code.
              MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
              view.onTouchEvent(cancel);
              cancel.recycle();
            }

            // A lastTime of 0 means the scroller was never started, so no delta can be formed.
            if (scroller.lastTime == 0L) {
              throw new RuntimeException("Cannot compute scroll delta before calling start()");
            }
            long now = AnimationUtils.currentAnimationTimeMillis();
            float value = scroller.getValueAt(now);
            long elapsed = now - scroller.lastTime;
            scroller.lastTime = now;
            // The factor 4v(1 - v) is 0 at v = 0 and v = 1 and peaks at 1 for v = 0.5: with 16 ms
            // elapsed, v = 0.5 gives 16 and v = 0.25 gives 12, so a target velocity of 2 scrolls
            // by 32 or 24.
            float scaled = elapsed * (value * value * -4.0F + value * 4.0F);
            int delta = (int)(scroller.targetVelocity * scaled);
            helper.listView.scrollListBy(delta);

            // Posting this same dispatcher runs the next step on the following animation frame.
            view.postOnAnimation(this);
          }
          else {
            helper.animating = false;
          }
        }
      }
      case 17 -> {
        LiveData liveData = (LiveData) target;
        Object pending;

        // The pending value is taken and reset to NOT_SET under mDataLock, so a later post is seen
        // as new; setValue then runs outside the lock.
        synchronized (liveData.mDataLock) {
          pending = liveData.mPendingData;
          liveData.mPendingData = LiveData.NOT_SET;
        }

        liveData.setValue(pending);
      }
      case 18 -> {
        DismissibleDialogFragment dialogFragment = (DismissibleDialogFragment) target;
        dialogFragment.dismissListener.onDismiss(dialogFragment.dialog);
      }
      case 19 -> {
        BaseFragment fragment = (BaseFragment) target;
        if (fragment.animationInfo != null) fragment.ensureAnimationInfo();
      }
      case 20 ->
              ((FragmentStateManager) target).execPendingActions(true);
      case 21 ->
              ((com.google.android.gms.common.api.internal.C_2) target).h();
      case 22 -> {
        Api.Client client = ((com.google.android.gms.common.api.internal.C_2) ((SignOutTask) target).owner).b;
        // The disconnect message is the client's class name followed by a fixed sign-out reason.
        client.disconnect(client.getClass().getName().concat(" disconnecting because it was signed out."));
      }
      case 23 ->
              ((com.google.android.gms.common.api.internal.L_2) target).i.f(new ConnectionOutcome(4, null, null));
      case 24 -> {
        TaskCompletionSource task = (TaskCompletionSource) target;
        // trySetException fails if the task already has a result, so the warning is logged only
        // when this timeout is what completed it.
        if (task.trySetException(new IOException("TIMEOUT"))) {
          Log.w("Rpc", "No response");
        }
      }
      case 25 -> {
        ManagedStream stream = (ManagedStream) target;

        // Only a started stream is closed, with state Initial and status OK.
        if (stream.isStarted()) stream.close(StreamState.Initial, CallStatus.OK);
      }
      case 26 -> {
        DropDownList list = (DropDownList) target;
        list.hoverResolver = null;
        list.drawableStateChanged();
      }
      case 27 -> {
        ActionMenuView menuView = ((Toolbar) target).mMenuView;
        // The overflow menu is shown only when both the menu view and its presenter exist.
        if (menuView != null) {
          OverflowPresenter presenter = menuView.mPresenter;
          if (presenter != null) {
            presenter.showOverflowMenu();
          }
        }
      }
      case 28 -> {
        FastScrollBar bar = (FastScrollBar) target;
        ValueAnimator animator = bar.fadeAnimator;
        int state = bar.animationState;
        // State 1 cancels the running animator before fading, state 2 fades directly, and any
        // other state leaves the bar alone.
        if (state != 1) {
          if (state != 2) {
            return;
          }
        }
        else animator.cancel();
        // The fade runs from the animator's current value down to 0 over 500 ms, with the state
        // set to 3.
        bar.animationState = 3;

        float topValue = ((float)animator.getAnimatedValue());
        animator.setFloatValues(topValue, 0.0f);
        animator.setDuration(500);
        animator.start();
      }
      default -> {
        // Runs the pending item animations of the list.
        AnimatorBase itemAnimator = ((RecyclerView) target).mItemAnimator;
        // Without an item animator nothing runs; with one, nothing happens unless removals, moves,
        // changes or additions are pending.
        if (itemAnimator != null) {
          ListItemAnimator animator = (ListItemAnimator) itemAnimator;
          ArrayList removals = animator.pendingRemovals;
          ArrayList additionBatches = animator.additionBatches;
          ArrayList changeBatches = animator.changeBatches;
          ArrayList moveBatches = animator.moveBatches;
          boolean noRemovals = removals.isEmpty();
          ArrayList moves = animator.pendingMoves;
          boolean noMoves = moves.isEmpty();
          ArrayList changes = animator.pendingChanges;
          boolean noChanges = changes.isEmpty();
          ArrayList additions = animator.pendingAdditions;
          boolean noAdditions = additions.isEmpty();
          if (!noRemovals || !noMoves || !noAdditions || !noChanges) {
            Iterator iterator = removals.iterator();
            if (iterator.hasNext()) {
              iterator.next().getClass();
              throw new ClassCastException();
            }
            removals.clear();

            // Pending moves are copied into a new batch, which is registered in moveBatches before
            // the pending list is cleared, so entries added later start a fresh batch.
            if (!noMoves) {
              ArrayList batch = new ArrayList<>();
              batch.addAll(moves);
              moveBatches.add(batch);
              moves.clear();
              if (!noRemovals) {
                Checks.requireType(batch.get(0));
                throw null;
              }
              Iterator batchIterator = batch.iterator();
              if (batchIterator.hasNext()) {
                Checks.requireType(batchIterator.next());
                throw null;
              }
              batch.clear();
              moveBatches.remove(batch);
            }

            // Pending changes go through the same batching into changeBatches.
            if (!noChanges) {
              ArrayList batch = new ArrayList<>();
              batch.addAll(changes);
              changeBatches.add(batch);
              changes.clear();
              if (!noRemovals) {
                Checks.requireType(batch.get(0));
                throw null;
              }
              if (batch.size() > 0) {
                Checks.requireType(batch.get(0));
                throw null;
              }
              batch.clear();
              changeBatches.remove(batch);
            }

            // Pending additions are batched into additionBatches in the same way.
            if (!noAdditions) {
              ArrayList batch = new ArrayList<>();
              batch.addAll(additions);
              additionBatches.add(batch);
              additions.clear();
              if (!noRemovals || !noMoves || !noChanges) {
                throw Checks.elementFailure(0, batch);
              }
              Iterator batchIterator = batch.iterator();
              if (batchIterator.hasNext()) {
                batchIterator.next().getClass();
                throw new ClassCastException();
              }
              batch.clear();
              additionBatches.remove(batch);
            }
          }
        }
      }
    }
  }

  /**
   * The int argument is ignored and kind is fixed at 11, so this instance only reads the cell's
   * value when run.
   */
  public TaskDispatcher(ValueCell cell, int ignored) {
    this.kind = 11;
    this.target = cell;
  }
}
