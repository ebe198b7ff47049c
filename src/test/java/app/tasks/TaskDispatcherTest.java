package app.tasks;

import static org.junit.Assert.*;

import android.app.*;
import android.graphics.drawable.StateListDrawable;
import android.os.PowerManager;
import android.widget.ArrayAdapter;
import androidx.appcompat.widget.*;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import autoscroll.AutoScroller;
import bytes.*;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.*;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.protobuf.StringValue;
import fragment.*;
import java.io.*;
import java.lang.reflect.Proxy;
import java.net.Socket;
import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import recycler.*;
import remote.*;
import rpc.*;
import signin.SignOutTask;
import transport.*;
import wakelock.TimedWakeLock;
import widget.*;

@RunWith(RobolectricTestRunner.class)
public class TaskDispatcherTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void run(Object target, int kind) {
        new TaskDispatcher(target, kind).run();
    }

    @Test
    public void replaysBufferedOperationsInOrder() {
        var stream = new RetryingStream(new MethodDescriptor(), null);
        stream.buffer.addAll(List.of(new IndexedAction(3, 0), new IndexedAction(5, 1), new IndexedAction(7, 2),
                new ProtoWriter(stream, StringValue.of("ab")), new ProtoWriter(stream, StringValue.of("c"))));
        var out = new ByteArrayOutputStream();
        var substream = new ClientStream(out);
        run(new SubstreamTask(new StreamContext(stream), new Writer(substream)), 9);
        assertEquals(List.of(3, 5, 7), List.of(substream.requested, substream.inboundLimit, substream.outboundLimit));
        assertEquals("\n\2ab\n\1c", out.toString());
    }

    @Test
    public void readyOnlyWhileOpenAndRetryFires() {
        var seen = new ArrayList<>();
        var stream = new RetryingStream(new MethodDescriptor(), () -> seen.add("ready"));
        run(stream, 8);
        stream.closed = true;
        run(stream, 8);
        run(new ScheduledRetry(() -> seen.add("retry")), 10);
        assertEquals(List.of("ready", "retry"), seen);
        var deferred = new ManagedStream();
        run(new DeferredStart(deferred), 0);
        run(new ValueCell(), 11);
        assertTrue(deferred.isStarted());
    }

    @Test
    public void callsDeliverTheirStatus() {
        var got = new ArrayList<>();
        var call = new CallHandle(got::add);
        run(new TimeoutTask(call), 1);
        call.status = CallStatus.OK;
        run(new CallHolder(call), 7);
        assertEquals(List.of(CallStatus.DEADLINE_EXCEEDED, CallStatus.OK), got);
    }

    @Test
    public void subchannelTransportsShutDown() {
        var subchannel = new Subchannel();
        var stale = new ClientTransport();
        subchannel.staleTransport = stale;
        subchannel.shutdownTask = new ScheduledThreadPoolExecutor(0).schedule(() -> { }, 0, TimeUnit.SECONDS);
        run(new SubchannelTask(subchannel), 2);
        assertNull(subchannel.staleTransport);
        assertNull(subchannel.shutdownTask);
        assertEquals("UNAVAILABLE InternalSubchannel closed transport due to address change",
                stale.shutdownStatus.code + " " + stale.shutdownStatus.description);
        subchannel.transport = new ClientTransport();
        subchannel.executor = Runnable::run;
        run(new SubchannelHolder(subchannel), 5);
        assertSame(ChannelImpl.SHUTDOWN_STATUS, subchannel.transport.shutdownStatus);
    }

    @Test
    public void channelLeavesIdleAndRequestsConnectionInContext() {
        var channel = new ChannelImpl();
        run(new ChannelTask(channel), 3);
        var request = new TaskDispatcher(new ChannelRunner(channel), 4);
        channel.syncContext.execute(request);
        assertEquals(1, channel.balancer.connectionRequests);
        assertThrows(IllegalStateException.class, request::run);
    }

    @Test
    public void retriesAgainOnlyWhileBackoffRuns() {
        var scheduler = Executors.newSingleThreadScheduledExecutor();
        var timer = new RetryTimer(scheduler, new Backoff(TimeUnit.HOURS.toMillis(1)));
        run(timer, 6);
        assertTrue(timer.pendingRetry.getDelay(TimeUnit.MINUTES) >= 59);
        timer.backoff.running = false;
        run(timer, 6);
        assertNull(timer.pendingRetry);
        scheduler.shutdownNow();
    }

    private static List<String> logged(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).toList();
    }

    @Test
    public void wakeLockTimeout() {
        var lock = new TimedWakeLock(RuntimeEnvironment.getApplication().getSystemService(PowerManager.class), "sync");
        lock.acquire(1000);
        lock.acquire(2000);
        idle(2000);
        assertFalse(lock.isHeld() || lock.wakeLock.isHeld());
        assertEquals(List.of("sync ** IS FORCE-RELEASED ON TIMEOUT **"), logged("WakeLock"));
    }

    private static Throwable close(OutputStream out) {
        var transport = new SocketTransport();
        var socket = new Socket();
        run(new BufferedSocketSink(transport, new ByteSink(out), new SegmentBuffer(new byte[] {7}), socket), 13);
        assertTrue(socket.isClosed());
        return transport.error;
    }

    @Test
    public void sinkClose() {
        var out = new ByteArrayOutputStream();
        assertNull(close(out));
        assertArrayEquals(new byte[] {7}, out.toByteArray());
        assertEquals("Pipe not connected", close(new PipedOutputStream()).getMessage());
    }

    @Test
    public void limitGrowth() {
        var logs = new ArrayList<>();
        AdaptiveLimit.logger.setFilter(record -> logs.add(record.getLevel() + " " + List.of(record.getParameters())));
        var limiter = new AdaptiveLimit();
        limiter.name = "window";
        limiter.limit.set(100);
        var task = new GrowthTask();
        task.owner = limiter;
        for (long observed : new long[] {50, 100}) {
            task.observedValue = observed;
            run(task, 14);
        }
        assertEquals(200, limiter.limit.get());
        assertEquals(List.of("WARNING [window, 200]"), logs);
    }

    @Test
    public void transportStart() {
        var executed = new ArrayList<>();
        var transport = new SocketTransport();
        transport.executor = executed::add;
        transport.readerTask = () -> {};
        var stream = new ManagedStream();
        transport.pendingStreams.add(stream);
        run(transport, 15);
        assertEquals(List.of(transport.readerTask), executed);
        assertTrue(stream.isStarted());
    }

    @Test
    public void responseTimeout() {
        TaskCompletionSource<String> pending = new TaskCompletionSource<>(), done = new TaskCompletionSource<>();
        done.setResult("ok");
        run(pending, 24);
        run(done, 24);
        assertEquals("TIMEOUT ok", pending.getTask().getException().getMessage() + " " + done.getTask().getResult());
        assertEquals(List.of("No response"), logged("Rpc"));
    }

    @Test
    public void signIn() {
        var client = new C_2();
        var reasons = new ArrayList<>();
        client.b = (Api.Client) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Api.Client.class},
                (proxy, method, args) -> reasons.add(args[0]));
        var signOut = new SignOutTask();
        signOut.owner = client;
        var callback = new L_2();
        run(client, 21);
        run(signOut, 22);
        run(callback, 23);
        assertTrue(client.ran);
        assertEquals(List.of(client.b.getClass().getName() + " disconnecting because it was signed out."), reasons);
        assertEquals(4, callback.i.outcome.code);
    }

    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    @Test
    public void autoScrollUntilListEnds() {
        var list = new DropDownList(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Collections.nCopies(100, "item")));
        activity.setContentView(list);
        idle(10);
        var helper = new AutoScroller(list);
        helper.direction = 1;
        helper.scroller.targetVelocity = 5;
        helper.animating = helper.needsReset = helper.needsCancel = true;
        run(helper, 16);
        assertTrue(helper.animating && !helper.needsReset && !helper.needsCancel);
        idle(5000);
        assertFalse(list.canScrollList(1) || helper.animating);
    }

    @Test
    public void pendingValueIsSet() {
        var liveData = new LiveData();
        liveData.mPendingData = "v";
        run(liveData, 17);
        assertEquals("v", liveData.value);
        assertSame(LiveData.NOT_SET, liveData.mPendingData);
    }

    @Test
    public void dismissAndPendingActions() {
        var fragment = new DismissibleDialogFragment();
        var seen = new ArrayList<>();
        fragment.dialog = new Dialog(activity);
        fragment.dismissListener = seen::add;
        run(fragment, 18);
        var manager = new FragmentStateManager();
        manager.pendingActions.add(() -> seen.add("action"));
        run(manager, 20);
        assertEquals(List.of(fragment.dialog, "action"), seen);
    }

    @Test
    public void onlyStartedStreamCloses() {
        var stream = new ManagedStream();
        run(stream, 25);
        assertNull(stream.state);
        stream.start();
        run(stream, 25);
        assertEquals(List.of(StreamState.Initial, CallStatus.OK), List.of(stream.state, stream.status));
    }

    @Test
    public void hoverClearedAndStateRefreshed() {
        var list = new DropDownList(activity);
        list.setBackground(new StateListDrawable());
        list.getBackground().setState(new int[] {android.R.attr.state_pressed});
        list.hoverResolver = "item";
        run(list, 26);
        assertNull(list.hoverResolver);
        assertArrayEquals(list.getDrawableState(), list.getBackground().getState());
    }

    @Test
    public void overflowShownOnlyWithMenuView() {
        var toolbar = new Toolbar(activity);
        run(toolbar, 27);
        assertNull(ShadowPopupMenu.getLatestPopupMenu());
        toolbar.mMenuView = new ActionMenuView(activity);
        toolbar.mMenuView.mPresenter = new OverflowPresenter(toolbar.mMenuView);
        run(toolbar, 27);
        assertSame(toolbar.mMenuView.mPresenter.popup, ShadowPopupMenu.getLatestPopupMenu());
    }

    @Test
    public void scrollBarFadesOutFromStateOne() {
        var bar = new FastScrollBar();
        var animator = bar.fadeAnimator;
        run(bar, 28);
        assertFalse(animator.isStarted());
        animator.start();
        idle(100);
        float value = (float) animator.getAnimatedValue();
        bar.animationState = 1;
        run(bar, 28);
        assertEquals(3, bar.animationState);
        assertEquals(value, (float) animator.getAnimatedValue(), 0.01f);
        idle(500);
        assertEquals(0f, (float) animator.getAnimatedValue(), 0);
    }

    @Test
    public void listWithoutPendingItemsLeftAlone() {
        var list = new RecyclerView(activity);
        list.mItemAnimator = new ListItemAnimator();
        run(list, 29);
        assertTrue(((ListItemAnimator) list.mItemAnimator).moveBatches.isEmpty());
    }
}
