/*
 * Root overlay of the online screen. When inflated, it wires the debug panel and the test, task
 * and debug buttons. It opens and hides embedded windows inside a window layer and shows a timed
 * hint popup. Windows are inflated on first use, cached by WindowType and closed through
 * CloseWindowListener, which resets windowType when a window reports it has hidden. A screen-state
 * listener registered in the constructor toggles the game-play layer and closes windows on screen
 * transitions. The hint animator is built once and reused, so a new hint while it runs only swaps
 * the text.
 */
package com.jaldeto.games.doudizhu.online.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.doudizhu.activities.game.ActivityHolder;
import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;
import com.jaldeto.games.doudizhv.R;

import java.util.HashMap;

public class OnlineActionLayer extends OnlineViewWindow {
	private int lastState = 0;
	ViewGroup debugLayer = null;
	private DebugPanel debugLogger = null;
	/**
	 * Type of the most recently opened window, or WT_NONE. closeWindowIfOpen reads it and
	 * CloseWindowListener resets it.
	 */
	WindowType windowType = WindowType.WT_NONE;
	/**
	 * Inflated windows keyed by WindowType, so each type is inflated and added to windowLayer at
	 * most once.
	 */
	private HashMap windowCache = new HashMap();
	private ViewGroup windowLayer = null;
	ViewGroup gamePlayLayer = null;
	/**
	 * Built by the first showHint call and reused for every later hint.
	 */
	private Animator hintAnimator = null;
	private ViewGroup floatTipsLayer = null;

	public static OnlineActionLayer getInstance() {
		return (OnlineActionLayer) ActivityHolder.getInstance()
				.findViewById(R.id.online_action_layer);
	}

	public OnlineActionLayer(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Unlike the click listeners, this does not check the manager for null, so
		// GameScreenManager must exist before this layout is inflated.
		GameScreenManager manager = GameScreenManager.getInstance();
		OnlineGameStateListener listener = new OnlineGameStateListener(this);
		manager.addStateListener(listener);
	}

	/**
	 * Sets the value of a named debug info row, such as those registered in onFinishInflate. It is
	 * a no-op when the layout has no debug layer.
	 */
	public void logEntry(String key, String time) {
		DebugPanel logger = debugLogger;
		if (logger != null) {
			logger.updateInfo(key, time);
		}
	}

	/**
	 * Passes the entry to the panel's appendLog. Like logEntry, it is a no-op without a debug
	 * layer.
	 */
	public void updateEntry(String key, String time) {
		DebugPanel logger = debugLogger;
		if (logger != null) {
			logger.appendLog(key, time);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// The debug layer is optional: its buttons are looked up and wired only when it exists,
		// and those lookups assume the buttons are present.
		debugLayer = (ViewGroup) findViewById(R.id.online_action_debug_layer);
		if (debugLayer != null) {
			DebugLayerListener listener = new DebugLayerListener(this);
			debugLayer.setOnClickListener(listener);
			// Starts hidden. DebugButtonListener shows it and DebugLayerCloseListener hides it.
			debugLayer.setVisibility(INVISIBLE);

			this.debugLogger = new DebugPanel(this.debugLayer);

			DebugLayerCloseListener closeListener = new DebugLayerCloseListener(this);
			ImageButton button = (ImageButton) findViewById(R.id.btn_close);
			button.setOnClickListener(closeListener);

			LobbyCheckListener lobbyListener = new LobbyCheckListener(this);
			Button lobbyCheck = (Button) findViewById(R.id.btn_check_logs_lobby_checkact);
			lobbyCheck.setOnClickListener(lobbyListener);

			GameCheckListener gameListener = new GameCheckListener(this);
			Button gameCheck = (Button) findViewById(R.id.btn_check_logs_game_checkact);
			gameCheck.setOnClickListener(gameListener);

			// Registers ten info rows with empty values before any event fills them: connection
			// start, success, failure and disconnect times, failure and disconnect counts, and
			// lobby and game heartbeat send and receive times.
			debugLogger.updateInfo("应用联网开始时间", "");
			debugLogger.updateInfo("应用联网成功时间", "");
			debugLogger.updateInfo("应用联网失败时间", "");
			debugLogger.updateInfo("应用联网失败次数", "");
			debugLogger.updateInfo("应用联网断开时间", "");
			debugLogger.updateInfo("应用联网断开次数", "");
			debugLogger.updateInfo("大厅心跳发送时间", "");
			debugLogger.updateInfo("大厅心跳接收时间", "");
			debugLogger.updateInfo("游戏心跳发送时间", "");
			debugLogger.updateInfo("游戏心跳接收时间", "");
		}
		windowLayer = (ViewGroup) findViewById(R.id.online_action_window_layer);
		if (windowLayer != null) {
			windowLayer.setVisibility(VISIBLE);
		}

		gamePlayLayer = (ViewGroup) findViewById(R.id.online_action_game_play_layer);
		if (gamePlayLayer != null) {
			gamePlayLayer.setVisibility(INVISIBLE);
		}
		floatTipsLayer = (ViewGroup) findViewById(R.id.online_action_float_tips_layer);
		if (floatTipsLayer != null) {
			floatTipsLayer.setVisibility(VISIBLE);
		}

		// The lookups outside the debug block have no null check, so these buttons must be in the
		// layout.
		Button button = (Button) findViewById(R.id.online_action_btn_test);
		button.setOnClickListener(new LoadingDialogListener(this));

		ImageButton imageButton = (ImageButton) findViewById(R.id.online_action_btn_task);
		// The task button stays hidden until showHint reveals it; TaskButtonListener hides it
		// again when tapped.
		imageButton.setVisibility(INVISIBLE);
		imageButton.setOnClickListener(new TaskButtonListener(this));

		imageButton = (ImageButton) findViewById(R.id.online_action_btn_debug);
		imageButton.setOnClickListener(new DebugButtonListener(this));
		// A click opens the debug panel, while a long press sends the debug player action through
		// the controller.
		imageButton.setOnLongClickListener(new DebugLongClickListener(this));

		View hintFrame = findViewById(R.id.online_action_popup_hint_frame);
		if (hintFrame != null) {
			hintFrame.setOnClickListener(new HintFrameListener(this));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/** Closes the open embedded window, if any; returns whether one was open. */
	public boolean closeWindowIfOpen() {
		boolean hidden = false;

		if (windowType != WindowType.WT_NONE) {
			// hideCurrentWindow only starts the hide. windowType returns to WT_NONE once the
			// window calls onTap on its listeners.
			hideCurrentWindow();
			hidden = true;
		}
		return hidden;
	}

	// Returns 0 for window types that have no layout.
	private int getLayoutId(WindowType wType) {
		// WT_NONE and WT_CNT fall through to 0, which openWindow treats as having no window.
		int layoutId = 0;
		if (wType == WindowType.WT_SHOP) {
			layoutId = R.layout.online_shop_window;
		} else if (wType == WindowType.WT_PACK) {
			layoutId = R.layout.online_pack_window;
		} else if (wType == WindowType.WT_TASK) {
			layoutId = R.layout.online_task_window;
		} else if (wType == WindowType.WT_MAIL) {
			layoutId = R.layout.online_mail_window;
		} else if (wType == WindowType.WT_USER) {
			layoutId = R.layout.online_user_window;
		} else if (wType == WindowType.WT_HELP) {
			layoutId = R.layout.online_help_window;
		} else if (wType == WindowType.WT_EVENT) {
			layoutId = R.layout.online_event_window;
		}

		return layoutId;
	}

	/**
	 * Calls openWindow with the current type and open set to false. With WT_NONE, nothing is
	 * hidden.
	 */
	public void hideCurrentWindow() {
		openWindow(windowType, false);
	}

	/**
	 * Shows or hides the cached window for wType, inflating it first if needed, and records wType
	 * as the current type. Opening another type does not hide a window that is already open;
	 * windowType just switches. For WT_NONE, or when no layout exists, no window is touched, but
	 * windowType is still set.
	 */
	public void openWindow(WindowType wType, boolean open) {
		OnlineViewWindow wnd = null;
		if (wType != WindowType.WT_NONE) {
			wnd = (OnlineViewWindow) windowCache.get(wType);
			if (wnd == null) {
				int layoutId = getLayoutId(wType);
				if (layoutId != 0) {
					// Windows are inflated lazily and cached per type.
					wnd = (OnlineViewWindow) View.inflate(getContext(), layoutId, null);
					if (wnd != null) {
						if (wnd instanceof OnlineViewWindow) {
							// Lets the window reset windowType through onTap when it finishes
							// hiding.
							wnd.addListener(new CloseWindowListener(this));
						}

						// Added invisible so that the first showWindow sees a visibility change
						// and plays its show animation.
						wnd.setVisibility(INVISIBLE);
						// Relies on windowLayer having been found in onFinishInflate.
						windowLayer.addView(wnd);
						windowCache.put(wType, wnd);
					} else {
						if (DebugConfig.enabled) {
							Log.d("OnlineActionLayer", "无法创建在线内嵌窗口");
						}
					}
				} else {
					if (DebugConfig.enabled) {
						Log.d("OnlineActionLayer", "未找到在线内嵌窗口资源标识");
					}
				}
			}
		}

		windowType = wType;

		if (wnd != null) {
			if (open) {
				wnd.showWindow();
			} else {
				wnd.hideWindow();
			}
		}
	}

	/**
	 * Hiding also ends the hint animator, which jumps it to its final values and lets
	 * HintAnimatorListener set the frame to GONE.
	 */
	public void setHintFrameVisible(boolean visible) {
		View hintFrame = findViewById(R.id.online_action_popup_hint_frame);
		if (hintFrame != null) {
			hintFrame.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
		if (!visible && this.hintAnimator != null) {
			this.hintAnimator.end();
		}
	}

	public void showHint(String hint) {
		TextView label = (TextView) findViewById(R.id.online_action_popup_hint_text);
		if (label != null) {
			label.setText(hint);
		}

		View hintFrame = findViewById(R.id.online_action_popup_hint_frame);
		if (hintFrame != null) {
			// Starts a new display only when no animation is pending or running. A hint that
			// arrives mid-display just replaces the text without restarting the timer.
			if (this.hintAnimator == null || (!this.hintAnimator.isStarted())
					&& (!this.hintAnimator.isRunning())) {
				if (hintFrame.getVisibility() != View.VISIBLE) {
					hintFrame.setVisibility(View.VISIBLE);
				}
				if (this.hintAnimator == null) {
					// Pop in, stay for five seconds, then shrink away.
					ObjectAnimator anim1 = ObjectAnimator.ofFloat(hintFrame,
							"alpha", new float[] { 0.0F, 1.0F });

					ObjectAnimator anim2 = ObjectAnimator.ofFloat(hintFrame,
							"scaleX", new float[] { 0.0F, 1.0F });

					ObjectAnimator anim3 = ObjectAnimator.ofFloat(hintFrame,
							"scaleY", new float[] { 0.0F, 1.0F });

					AnimatorSet animSet1 = new AnimatorSet();
					animSet1.play(anim1).with(anim2).with(anim3);
					animSet1.setDuration(200L);
					// Overshoot lets the scale pass 1 briefly before settling, which gives the pop
					// effect.
					animSet1.setInterpolator(new OvershootInterpolator(2.0F));

					ObjectAnimator anim4 = ObjectAnimator.ofFloat(hintFrame,
							"alpha", new float[] { 1.0F, 0.0F });
					ObjectAnimator anim5 = ObjectAnimator.ofFloat(hintFrame,
							"scaleX", new float[] { 1.0F, 0.0F });

					ObjectAnimator anim6 = ObjectAnimator.ofFloat(hintFrame,
							"scaleY", new float[] { 1.0F, 0.0F });

					AnimatorSet animSet2 = new AnimatorSet();
					animSet2.play(anim4).with(anim5).with(anim6);
					animSet2.setDuration(300L);
					// animSet2 starts after animSet1 ends at 200 ms, so with this delay the frame
					// fades and shrinks from 5200 ms to 5500 ms after start.
					animSet2.setStartDelay(5000L);

					this.hintAnimator = new AnimatorSet();
					((AnimatorSet) this.hintAnimator).play(animSet1).before(
							animSet2);
					// When the animation ends, including an early end from
					// setHintFrameVisible(false), this listener sets the frame to GONE.
					HintAnimatorListener listener = new HintAnimatorListener(
							this, hintFrame);
					this.hintAnimator.addListener(listener);
				}
				this.hintAnimator.start();
				ImageButton taskButton = (ImageButton) findViewById(R.id.online_action_btn_task);
				// Each new hint display also reveals the task button. This lookup has no null
				// check.
				taskButton.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Entry point for hint updates; it behaves exactly like showHint.
	 */
	public void onHintUpdated(String hint) {
		showHint(hint);
	}
}
