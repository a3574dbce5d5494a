/*
 * Builds the task list panel from the online room state and runs the reward animations over it.
 * refreshTasks gathers task holders through nine collectTasks calls, and createTaskView binds each
 * holder to an inflated row, wiring listeners by task status. playRewardAnimation chains three
 * steps: the rotating flash from playShowAnimation, the slide-out of a task row, and reward icons
 * flying toward the pack button. The three AnimatorSet fields are shared by the show, hide, pack
 * and reset methods, and each method ends the sets that would compete for the same views before it
 * starts its own.
 */
package com.jaldeto.games.doudizhu.online.windows;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;
import com.jaldeto.games.doudizhu.online.OnlineGameLogic;
import com.jaldeto.games.doudizhu.online.OnlineGameState;
import com.jaldeto.games.doudizhu.online.OnlineTaskState;
import com.jaldeto.games.doudizhu.online.OnlineUtils;
import com.jaldeto.games.doudizhu.online.PropStack;
import com.jaldeto.games.doudizhu.online.message.RespBasicPropList;
import com.jaldeto.games.doudizhu.online.message.RespBasicTaskList;
import com.jaldeto.games.doudizhu.online.message.RespPersonalTaskList;
import com.jaldeto.games.doudizhu.online.message.RespStepTaskList;
import com.jaldeto.games.doudizhu.online.screens.OnlineGameScreen;
import com.jaldeto.games.doudizhu.online.views.OnlineViewWindow;
import com.jaldeto.games.doudizhu.online.views.ScaleTouchListener;
import com.jaldeto.games.doudizhv.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class OnlineTaskWindow extends OnlineViewWindow {

    Handler handler = new TaskWindowHandler(this);

    /**
     * Running icon fly-out from playPackAnimation; playHideAnimation and resetAnimations end it
     * and set it back to null.
     */
    AnimatorSet packAnimator = null;
    /**
     * Flash set built on the first playShowAnimation and reused afterwards; its rotations repeat
     * forever, so it only stops when ended.
     */
    AnimatorSet flushAnimator = null;
    /**
     * Fade-out set built on the first playHideAnimation and reused; it carries the
     * TaskWindowHideAnimationListener.
     */
    AnimatorSet hideAnimator2 = null;

    /**
     * Installs the window's own click listeners and issues the superclass request with a
     * TaskWindowListener at construction time, before any child views exist.
     */
    public OnlineTaskWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new TaskWindowNoOpClickListener(this));
        addListener(new TaskWindowReloadClickListener(this));
        sendRequest(new TaskWindowListener(this));
    }

    /**
     * Child views only exist after inflation, so the close button, the animation layer and the
     * first task list are wired here rather than in the constructor.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();

        View exitbtn = this.findViewById(R.id.online_window_btn_close);
        exitbtn.setOnTouchListener(new ScaleTouchListener());
        exitbtn.setOnClickListener(new TaskWindowExitClickListener(this));

        View layer = this.findViewById(R.id.online_task_view_animation_layer);
        // The action listener is attached only when the layout contains the animation layer.
        if(layer != null) {
            layer.setOnClickListener(new TaskWindowActionClickListener(this));
        }

        // Starting hidden matters because playRewardAnimation only runs while this layer is not
        // visible.
        setAnimationVisibility(View.INVISIBLE);
        refreshTasks();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Walks every OnlineTaskState in room.seatInfos and keeps those whose status equals phase and
     * whose enabled flag is 1. Each kept state is paired with its definition from one of three
     * maps chosen by seat: 0 uses rankCache into taskModel, 1 uses sessionCache into taskStatus, 2
     * uses pendingEvents into taskReward. A state whose taskId has no entry in that map is
     * dropped, any other seat value gives an empty list, and the order follows the map's values
     * iteration. Example: phase 1, seat 2, a state with status 1, enabled 1 and taskId 7 listed in
     * pendingEvents gives one holder with taskReward set.
     */
    private List collectTasks(
            int phase,
            short seat
    )
    {
        List list = new ArrayList();
        OnlineGameLogic control = GameScreenManager.getInstance().onlineController;
        OnlineGameState room = control.getRoom();

        Collection<OnlineTaskState> states = room.seatInfos.values();
        for(OnlineTaskState state : states) {
            if(state.status == phase) {
                if(state.enabled == 1) {
                    if(seat == 0) {
                        if(room.rankCache.containsKey(state.taskId)) {
                            TaskItemHolder holder = new TaskItemHolder(this);
                            // The cast relies on this map holding RespBasicTaskList values, as the
                            // other two branches rely on theirs.
                            holder.taskModel = (RespBasicTaskList) room.rankCache.get(state.taskId);
                            holder.taskState = state;
                            list.add(holder);
                        }
                    }
                    else if(seat == 1) {
                        if(room.sessionCache.containsKey(state.taskId)) {
                            TaskItemHolder holder = new TaskItemHolder(this);
                            holder.taskStatus = (RespStepTaskList) room.sessionCache.get(state.taskId);
                            holder.taskState = state;
                            list.add(holder);
                        }
                    }
                    else if(seat == 2) {
                        if(room.pendingEvents.containsKey(state.taskId)) {
                            TaskItemHolder holder = new TaskItemHolder(this);
                            holder.taskReward = (RespPersonalTaskList) room.pendingEvents.get(state.taskId);
                            holder.taskState = state;
                            list.add(holder);
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Binds one holder to a row, inflating a new row only when viewItem is null. Display values
     * come from the first non-null source in the order taskModel, taskStatus, taskReward, and the
     * method returns null when none is set. Every status widget and listener is then reset before
     * being re-enabled, because a passed-in row may still carry the state of an earlier binding.
     */
    private View createTaskView(TaskItemHolder item, View viewItem) {
        if(viewItem == null)
            viewItem = LayoutInflater.from(getContext()).inflate(R.layout.online_task_item, null);
        viewItem.setTag(item);

        ImageView task_icon = (ImageView)viewItem.findViewById(R.id.online_task_icon);
        TextView task_name = (TextView)viewItem.findViewById(R.id.online_task_name);
        TextView task_desc = (TextView)viewItem.findViewById(R.id.online_task_desc);
        TextView task_rate = (TextView)viewItem.findViewById(R.id.online_task_rate);
        ProgressBar task_progress = (ProgressBar)viewItem.findViewById(R.id.online_task_progress);
        ImageView task_done = (ImageView)viewItem.findViewById(R.id.online_task_done);
        Button task_gain = (Button)viewItem.findViewById(R.id.online_task_gain);

        // Dispatch
        int taskIcon;
        String taskName;
        String taskDesc;
        int target;
        int progress;
        String taskRate;

        if(item.taskModel != null) {
            taskIcon = OnlineUtils.getPropIconSimple(item.taskModel.icon);
            taskName = item.taskModel.name;
            taskDesc = item.taskModel.icon;
            target = item.taskModel.reward;
            // Progress always comes from the shared task state, while the target comes from
            // whichever definition matched.
            progress = item.taskState.progress;
            taskRate = String.format("%d/%d", progress, target);
        }
        else if(item.taskStatus != null) {
            taskIcon = OnlineUtils.getPropIconSimple(item.taskStatus.icon);
            taskName = item.taskStatus.name;
            taskDesc = item.taskStatus.icon;
            target = item.taskStatus.target;
            progress = item.taskState.progress;
            // progress of this task type is counted in seconds
            if(item.taskStatus.progress == 20003) {
                // Example: progress 3725 gives 1 hour, 3725 % 3600 = 125, 125 / 60 = 2 minutes and
                // 125 % 60 = 5 seconds, shown as 01:02:05. Hours are not wrapped, so 90000 shows
                // 25:00:00.
                int progressHour = progress / 3600;
                int progressMinute = (progress % 3600) / 60;
                int progressSecond = (progress % 3600) % 60;
                taskRate = String.format("%02d:%02d:%02d", progressHour, progressMinute, progressSecond);
            }
            else {
                taskRate = String.format("%d/%d", progress, target);
            }
        }
        else if(item.taskReward != null) {
            taskIcon = OnlineUtils.getPropIconSimple(item.taskReward.icon);
            taskName = item.taskReward.name;
            taskDesc = item.taskReward.icon;
            target = item.taskReward.target;
            progress = item.taskState.progress;
            taskRate = String.format("%d/%d", progress, target);
        }
        else {
            if(DebugConfig.enabled)
                Log.d(OnlineTaskWindow.class.getSimpleName(), String.format("CreateContentView(taskid:%d)=null", item.taskState.taskId));
            return null;
        }

        // Content
        task_icon.setImageResource(taskIcon);
        task_name.setText(taskName);
        task_desc.setText(taskDesc);
        task_rate.setText(taskRate);
        // ProgressBar clamps progress to max, so progress above the target shows a full bar while
        // the rate text still shows the raw count.
        task_progress.setMax(target);
        task_progress.setProgress(progress);

        // Behavior
        task_rate.setVisibility(View.INVISIBLE);
        task_progress.setVisibility(View.INVISIBLE);
        task_done.setVisibility(View.INVISIBLE);
        task_gain.setVisibility(View.INVISIBLE);
        task_gain.setTag(null);
        task_gain.setOnTouchListener(null);
        task_gain.setOnClickListener(null);

        // Only waiting rows get the holder back as their tag, so removeTaskAnimated, which matches
        // rows by this tag, can only find rows with status 0.
        viewItem.setTag(null);
        viewItem.setOnTouchListener(new ScaleTouchListener());
        viewItem.setOnClickListener(null);

        if(item.taskState.status == 0) {
            // 任务等待
            task_rate.setVisibility(View.VISIBLE);
            task_progress.setVisibility(View.VISIBLE);
            viewItem.setTag(item);
            // A waiting row is clickable as a whole, and its listener reaches the holder through
            // the row's tag.
            viewItem.setOnClickListener(new TaskWindowPrimaryClickListener(this));
        }
        else if(item.taskState.status == 1) {
            // 任务达成
            task_gain.setVisibility(View.VISIBLE);
            task_gain.setTag(item);
            // A completed task exposes only the gain button, which carries the holder in its own
            // tag for its listener.
            task_gain.setOnClickListener(new TaskWindowSecondaryClickListener(this));
        }
        else if(item.taskState.status == 2) {
            // 任务领取
            task_done.setVisibility(View.VISIBLE);
        }

        return viewItem;
    }

    /**
     * Removes a row immediately, with no animation, from the same list container that refreshTasks
     * fills.
     */
    void removeTaskView(View v) {
        LinearLayout task_list_view = (LinearLayout)this.findViewById(R.id.online_task_list_view);
        task_list_view.removeView(v);
    }

    /**
     * The nine calls fix the row order: status 1 first, then 0, then 2, and within each status the
     * sources in the order seat 0, 2, 1. Completed tasks therefore sit at the top and claimed ones
     * at the bottom.
     */
    final void refreshTasks() {
        OnlineGameLogic controller = GameScreenManager.getInstance().onlineController;
        OnlineGameState gameState = controller.getRoom();

        List tasks = new ArrayList();
        tasks.addAll(collectTasks(1, (short) 0));
        tasks.addAll(collectTasks(1, (short) 2));
        tasks.addAll(collectTasks(1, (short) 1));
        tasks.addAll(collectTasks(0, (short) 0));
        tasks.addAll(collectTasks(0, (short) 2));
        tasks.addAll(collectTasks(0, (short) 1));
        tasks.addAll(collectTasks(2, (short) 0));
        tasks.addAll(collectTasks(2, (short) 2));
        tasks.addAll(collectTasks(2, (short) 1));

        // When nothing is collected, the existing rows are left in place rather than cleared.
        if(tasks.size() > 0) {
            LinearLayout lv = (LinearLayout)this.findViewById(R.id.online_task_list_view);
            lv.removeAllViews();
            for(Object tk : tasks) {
                TaskItemHolder item = (TaskItemHolder)tk;
                // Rows are always freshly inflated here because null is passed, so no earlier
                // binding is reused.
                View viewItem = createTaskView(item, null);
                lv.addView(viewItem);
            }
        }

        // After every refresh the gain-all button is hidden, whenever the layout contains it.
        Button all = (Button)this.findViewById(R.id.online_task_gain_all);
        if(all != null) {
            all.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * The animator factories each wrap ObjectAnimator.ofFloat on one View property. The varargs
     * are the keyframe values, so (1.0f, 2.5f) runs from 1 to 2.5. Translations accelerate, while
     * scale and alpha use an overshoot curve.
     */
    ObjectAnimator createTranslationXAnimator(View view, long duration, float ...value) {
        ObjectAnimator ani = ObjectAnimator.ofFloat(view, "translationX", value);
        ani.setDuration(duration);
        ani.setInterpolator(new AccelerateInterpolator());
        return ani;
    }


    ObjectAnimator createTranslationYAnimator(View view, long duration, float ...value) {
        ObjectAnimator ani = ObjectAnimator.ofFloat(view, "translationY", value);
        ani.setDuration(duration);
        ani.setInterpolator(new AccelerateInterpolator());
        return ani;
    }

    ObjectAnimator createScaleXAnimator(View view, long duration, float ...value) {
        ObjectAnimator ani = ObjectAnimator.ofFloat(view, "scaleX", value);
        ani.setDuration(duration);
        ani.setInterpolator(new OvershootInterpolator());
        return ani;
    }

    ObjectAnimator createScaleYAnimator(View view, long duration, float ...value) {
        ObjectAnimator ani = ObjectAnimator.ofFloat(view, "scaleY", value);
        ani.setDuration(duration);
        ani.setInterpolator(new OvershootInterpolator());
        return ani;
    }

    ObjectAnimator createAlphaAnimator(View view, long duration, float ...value) {
        ObjectAnimator ani = ObjectAnimator.ofFloat(view, "alpha", value);
        ani.setDuration(duration);
        ani.setInterpolator(new OvershootInterpolator());
        return ani;
    }

    /**
     * Repeats without end at a constant speed, so the view keeps spinning until the set that holds
     * the animator is ended.
     */
    ObjectAnimator createRotationAnimator(View view, long duration, float ...value) {
        ObjectAnimator ani = ObjectAnimator.ofFloat(view, "rotation", value);
        ani.setRepeatCount(ValueAnimator.INFINITE);
        ani.setRepeatMode(-1);
        ani.setDuration(duration);
        ani.setInterpolator(new LinearInterpolator());
        return ani;
    }

    /**
     * The layer's visibility doubles as the flag for whether the reward flash is showing;
     * playHideAnimation and playRewardAnimation both test it through getAnimationVisibility.
     */
    protected void setAnimationVisibility(int visibility){
        this.findViewById(R.id.online_task_view_animation_layer).setVisibility(visibility);
    }

    protected int getAnimationVisibility() {
        return this.findViewById(R.id.online_task_view_animation_layer).getVisibility();
    }

    /**
     * Shows the flash layer, hides the third flush image and ends any icon fly-out before starting
     * the flash. The first image fades in and grows to 2.5x, and the second to 2.0x, over 300 ms.
     * Meanwhile they spin in opposite directions at 2500 ms and 3000 ms per turn.
     */
    public void playShowAnimation() {
        this.setAnimationVisibility(View.VISIBLE);

        ImageView view1 = (ImageView)this.findViewById(R.id.online_task_flush_01);
        ImageView view2 = (ImageView)this.findViewById(R.id.online_task_flush_02);
        ImageView view3 = (ImageView)this.findViewById(R.id.online_task_flush_03);
        view3.setVisibility(View.GONE);

        if(packAnimator != null) {
            packAnimator.end();
        }

        // The set is built only once, so it keeps animating the image views found on the first
        // call.
        if(flushAnimator == null) {
            ObjectAnimator scale_x1 = createScaleXAnimator(view1, 300, 1.0f, 2.5f);
            ObjectAnimator scale_x2 = createScaleXAnimator(view2, 300, 1.0f, 2.0f);
            ObjectAnimator scale_y1 = createScaleYAnimator(view1, 300, 1.0f, 2.5f);
            ObjectAnimator scale_y2 = createScaleYAnimator(view2, 300, 1.0f, 2.0f);
            ObjectAnimator alpha1 = createAlphaAnimator(view1, 300, 0.0f, 1.0f);
            ObjectAnimator alpha2 = createAlphaAnimator(view2, 300, 0.0f, 1.0f);

            ObjectAnimator rotation1 = createRotationAnimator(view1, 2500, 0.0f, 360.0f);
            ObjectAnimator rotation2 = createRotationAnimator(view2, 3000, 360.0f, 0.0f);

            flushAnimator = new AnimatorSet();
            // Separate play() groups in one AnimatorSet start together, so both images animate at
            // the same time. The infinite rotations mean the set never ends on its own.
            flushAnimator.play(alpha1).with(scale_x1).with(scale_y1).with(rotation1);
            flushAnimator.play(alpha2).with(scale_x2).with(scale_y2).with(rotation2);
        }
        // A running fade-out is ended first so that it does not drive the same alpha and scale
        // properties while the flash starts.
        if(hideAnimator2 != null) {
            hideAnimator2.end();
        }
        flushAnimator.start();
    }

    /**
     * Runs only while the flash layer is visible. It drops any icon fly-out, ends the flash so the
     * rotations stop, and then plays the reverse scale and fade over 300 ms. The layer itself is
     * not hidden by this method.
     */
    public void playHideAnimation() {
        if(getAnimationVisibility() == View.VISIBLE) {
            ImageView view1 = (ImageView) this.findViewById(R.id.online_task_flush_01);
            ImageView view2 = (ImageView) this.findViewById(R.id.online_task_flush_02);

            if (packAnimator != null) {
                packAnimator.end();
                packAnimator = null;
            }

            if (flushAnimator != null) {
                flushAnimator.end();
            }

            if (hideAnimator2 == null) {
                ObjectAnimator scale_x1 = createScaleXAnimator(view1, 300, 2.5f, 1.0f);
                ObjectAnimator scale_x2 = createScaleXAnimator(view2, 300, 2.0f, 1.0f);
                ObjectAnimator scale_y1 = createScaleYAnimator(view1, 300, 2.5f, 1.0f);
                ObjectAnimator scale_y2 = createScaleYAnimator(view2, 300, 2.0f, 1.0f);
                ObjectAnimator alpha1 = createAlphaAnimator(view1, 300, 1.0f, 0.0f);
                ObjectAnimator alpha2 = createAlphaAnimator(view2, 300, 1.0f, 0.0f);

                hideAnimator2 = new AnimatorSet();
                hideAnimator2.play(alpha1).with(scale_x1).with(scale_y1);
                hideAnimator2.play(alpha2).with(scale_x2).with(scale_y2);
                hideAnimator2.addListener(new TaskWindowHideAnimationListener(this));
            }

            hideAnimator2.start();
        }
    }

    /**
     * Finds the first list row whose tag holder has the given taskId and slides it upward over 500
     * ms with an anticipate curve. Example: a row 120 px high at translationY 0 ends at -180. When
     * no row matches, nothing happens; a row that has not been laid out has height 0 and does not
     * move.
     */
    public void removeTaskAnimated(int taskid){
        LinearLayout task_list_view = (LinearLayout)this.findViewById(R.id.online_task_list_view);
        int count = task_list_view.getChildCount();
        View removedView = null;

        for(int i = 0;i<count;i++){
            View taskview = task_list_view.getChildAt(i);
            if(taskview!=null) {
                TaskItemHolder taskItemHolder = (TaskItemHolder) taskview.getTag();
                if(taskItemHolder!=null && taskItemHolder.taskState.taskId == taskid){
                    removedView = taskview;
                    break;
                }
            }
        }

        final View view = removedView;
        if(view!=null) {
            float taskItemHeight = view.getHeight();
            float taskItemPosY = view.getTranslationY();
            ObjectAnimator ani = ObjectAnimator.ofFloat(view, "translationY", taskItemPosY, taskItemPosY - taskItemHeight * 1.5f);
            ani.setDuration(500);
            ani.setInterpolator(new AnticipateInterpolator());
            // The row is handed to TaskWindowAnimationListener together with the window, so
            // whatever happens when the slide ends knows which row it was.
            ani.addListener(new TaskWindowAnimationListener(this, view));
            ani.start();
        }
    }

    /**
     * Puts a coin icon plus one icon per pack entry into the prop layer, then flies each icon from
     * the layer centre toward the pack button's screen position. The finished set is kept in
     * packAnimator so the show, hide and reset methods can end it.
     */
    public void playPackAnimation(long delay, PropStack[] packList) {
        GameScreenManager service = GameScreenManager.getInstance();
        OnlineGameScreen screen = service.getOnlineGameScreen();
        OnlineGameState room = service.onlineController.getRoom();

        // Find the coordinates on the screen
        View packBtn = screen.findViewById(R.id.online_game_btn_pack);
        // When the pack button is absent, the target stays at (0, 0).
        int[] pos = new int[2];
        if(packBtn != null) {
            packBtn.getLocationOnScreen(pos);
            if(DebugConfig.enabled) {
                Log.d(OnlineTaskWindow.class.getSimpleName(), String.format("packPoint(%d, %d)", pos[0], pos[1]));
            }
        }

        // UI layer
        ViewGroup layer = (ViewGroup)this.findViewById(R.id.online_task_proplist_layer);
        // Clearing first means the layer's child count afterwards equals the number of icons added
        // below, which viewCount depends on.
        layer.removeAllViews();
        final int layerWidth = layer.getWidth();
        final int layerHeight = layer.getHeight();

        // Animations
        List views = new ArrayList();
        ImageView prop0 = new ImageView(this.getContext());
        prop0.setImageResource(R.drawable.online_prop_coin_50);
        // The drawable id is stored as the tag so the animation loop can decode the bitmap later
        // and measure its size.
        prop0.setTag(R.drawable.online_prop_coin_50);
        prop0.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        layer.addView(prop0);
        views.add(prop0);

        if(packList != null) {
            for(int i=0;i<packList.length;i++)
            {
                // Relies on every propId in packList having an entry in room.propConfigs.
                RespBasicPropList v1 = (RespBasicPropList) room.propConfigs.get(packList[i].propId);
                ImageView prop1 = new ImageView(this.getContext());

                int resid = OnlineUtils.getPropIconByName(v1.name, v1.desc);
                prop1.setImageResource(resid);
                prop1.setTag(resid);

                prop1.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                layer.addView(prop1);
                views.add(prop1);
            }
        }

        AnimatorSet animatorSet = new AnimatorSet();
        final int viewCount = layer.getChildCount();
        // Reversing makes the pack props fly first, in reverse order, and the coin last.
        Collections.reverse(views);
        int index = 0;
        for(Object v1 : views){
            View view = (View)v1;

            // The bitmap is decoded only for its pixel size, which is used to centre the icon.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), (Integer)view.getTag());
            int proph = bitmap.getHeight();
            int propw = bitmap.getWidth();
            // Integer arithmetic is used before conversion to float. Example: layer width 600 and
            // icon width 81 give 300 - 40 = 260.
            float startX = layerWidth/2 - propw/2;
            float startY = layerHeight/2 - proph/2;
            float targetX = pos[0];
            float targetY = pos[1];

            view.setX(startX);
            view.setY(startY);
            // Icons start almost invisible in size so that nothing flashes before their delayed
            // start.
            view.setScaleX(0.01f);
            view.setScaleY(0.01f);

            ObjectAnimator alpha1 = createAlphaAnimator(view, 150, 0.0f, 1.0f);
            ObjectAnimator scalx1 = createScaleXAnimator(view, 150, 0.0f, 1.0f);
            ObjectAnimator scaly1 = createScaleYAnimator(view, 150, 0.0f, 1.0f);
            // Alpha going from 1 to 1 changes nothing visible; it only gives the 300 ms middle
            // phase an anchor for the two translations.
            ObjectAnimator alpha2 = createAlphaAnimator(view, 300, 1.0f, 1.0f);
            ObjectAnimator tranx2 = createTranslationXAnimator(view, 300, startX, targetX);
            ObjectAnimator trany2 = createTranslationYAnimator(view, 300, startY, targetY);
            ObjectAnimator alpha3 = createAlphaAnimator(view, 200, 1.0f, 0.0f);
            ObjectAnimator scalx3 = createScaleXAnimator(view, 200, 1.0f, 0.5f);
            ObjectAnimator scaly3 = createScaleYAnimator(view, 200, 1.0f, 0.5f);

            AnimatorSet ani = new AnimatorSet();

            // The chain runs in three phases: pop in over 150 ms, fly over 300 ms, then fade and
            // shrink to half over 200 ms, which makes 650 ms per icon.
            ani.play(alpha1).with(scalx1).with(scaly1);
            ani.play(alpha1).before(alpha2);
            ani.play(alpha2).with(tranx2).with(trany2);
            ani.play(alpha2).before(alpha3);
            ani.play(alpha3).with(scalx3).with(scaly3);

            index++;
            // Staggers the icons by 200 ms each. With three icons, the last starts at 400 ms and
            // finishes at 1050 ms.
            ani.setStartDelay((index-1) * 200);
            // Every icon runs for the same length and the last one starts latest, so the listener
            // is attached to the icon that finishes last.
            if(index == viewCount) {
                ani.addListener(new TaskWindowDelayedRefreshListener(OnlineTaskWindow.this));
            }
            // Each per-icon set is added unlinked, so all of them start together and only their
            // start delays spread them out.
            animatorSet.play(ani);
        }

        animatorSet.start();
        packAnimator = animatorSet;
    }

    /**
     * Runs only when the window is visible and no flash is already showing, so a reward that
     * arrives during a running reward animation is ignored. Otherwise it flashes, slides the task
     * row away and flies the reward icons.
     */
    public void playRewardAnimation(int taskid, long delay, PropStack[] packList) {
        if(this.getVisibility() == View.VISIBLE) {
            if(this.getAnimationVisibility() != View.VISIBLE) {
                this.playShowAnimation();
                this.removeTaskAnimated(taskid);
                this.playPackAnimation(delay, packList);
            }
        }
    }

    /**
     * Stops all three animations and hides the flash layer, so that the next playRewardAnimation
     * passes its visibility check again.
     */
    public void resetAnimations() {
        if(packAnimator != null) {
            packAnimator.end();
            packAnimator = null;
        }

        if(flushAnimator != null) {
            flushAnimator.end();
        }

        if(hideAnimator2 != null) {
            hideAnimator2.end();
        }

        this.setAnimationVisibility(View.INVISIBLE);
    }
}
