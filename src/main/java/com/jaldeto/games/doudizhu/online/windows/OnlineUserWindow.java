/*
 * Shows the player profile held in room.userData: ID, nickname, gender, coins, rank progress, win
 * rate and gold. It also opens dialogs to edit the nickname and the gender. Both edits go out
 * through the same nickname-change message, which carries the unchanged field along with the new
 * one. Nothing is sent when the value is unchanged.
 */
package com.jaldeto.games.doudizhu.online.windows;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldeto.games.doudizhu.activities.buttons.FullWidthDialog;
import com.jaldeto.games.doudizhu.activities.game.GameScreenManager;
import com.jaldeto.games.doudizhu.online.OnlineGameLogic;
import com.jaldeto.games.doudizhu.online.OnlineGameState;
import com.jaldeto.games.doudizhu.online.RankEntry;
import com.jaldeto.games.doudizhu.online.message.PlayerData;
import com.jaldeto.games.doudizhu.online.views.OnlineViewWindow;
import com.jaldeto.games.doudizhu.online.views.ScaleTouchListener;
import com.jaldeto.games.doudizhv.R;

public class OnlineUserWindow extends OnlineViewWindow {

    /**
     * The gender picked in the open gender dialog; showSexDialog sets it to 0 when passed 0 and to
     * 1 for any other value.
     */
    byte sex = 0;

    /**
     * Issues the superclass request with a UserWindowListener as soon as the window is
     * constructed.
     */
    public OnlineUserWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new UserWindowNoOpClickListener(this));
        sendRequest(new UserWindowListener(this));
    }

    /**
     * Child views exist only after inflation, so the close button and the profile fields are bound
     * here.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();

        View exitbtn = findViewById(R.id.online_window_btn_close);
        exitbtn.setOnTouchListener(new ScaleTouchListener());
        exitbtn.setOnClickListener(new UserWindowExitClickListener(this));

        playShowAnimation();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Fills every profile field and re-attaches the edit listeners. When userData is still null it
     * returns at once and leaves the layout's default texts.
     */
    protected void playShowAnimation(){
        OnlineGameLogic controller = GameScreenManager.getInstance().onlineController;
        OnlineGameState state = controller.getRoom();
        if(state.userData == null)
            return;

        PlayerData data = state.userData;

        // id
        TextView user_name = (TextView)findViewById(R.id.online_user_numid);
        user_name.setText(String.format("ID:%d", data.type));

        // nick name
        TextView nick_name = (TextView)findViewById(R.id.online_user_nickname);
        // changeNickname compares against the same field.
        nick_name.setText(data.nickname);

        // nick name change
        ImageButton btn = (ImageButton)findViewById(R.id.online_user_nickname_change);
        btn.setOnClickListener(new UserWindowFriendClickListener(this));

        // sex
        TextView tv5 = (TextView)findViewById(R.id.online_user_sex);
        tv5.setText(OnlineGameState.getGenderName(data.gender));

        // sex change
        ImageButton ib5 = (ImageButton)findViewById(R.id.online_user_sex_change);
        ib5.setOnClickListener(new UserWindowDetailClickListener(this));

        // coins
        TextView tv6 = (TextView)findViewById(R.id.online_user_coins);
        tv6.setText("" + data.coins);

        ImageButton coinBtn = (ImageButton)findViewById(R.id.online_game_button_addcoin);
        coinBtn.setOnClickListener(new UserWindowResetClickListener(this));

        // level
        RankEntry rank = state.findRankForScore(data.seasonRank);
        String rate_name = "神秘莫测"; int rate_level = 0; int rate_max = 0; int rate_cur = 0;
        if(rank != null) {
            rate_name = rank.name;
            rate_level = rank.rank;
            rate_max = rank.score;
            rate_cur = data.seasonRank;
        }
        ProgressBar level_progress = (ProgressBar) findViewById(R.id.online_user_level_progress);
        level_progress.setMax(rate_max);
        level_progress.setProgress(rate_cur);

        TextView level_desc = (TextView) findViewById(R.id.online_user_level_desc);
        level_desc.setText(String.format("Lv.%d (EXP:%d/%d)", rate_level, rate_cur, rate_max));

        // level name
        TextView level_name = (TextView) findViewById(R.id.online_user_level_name);
        level_name.setText(rate_name);

        // win rate
        TextView ce3 = (TextView)findViewById(R.id.online_user_win_rate);
        ce3.setText(OnlineGameState.formatWinRate(data.losses, data.draws));

        // win coins
        TextView ce2 = (TextView)findViewById(R.id.online_user_win_coins);
        ce2.setText("" + data.gold);
    }

    /**
     * Builds a borderless full-width dialog prefilled with the given nickname. The OK listener
     * receives the EditText and the dialog so that it can read the entry and dismiss.
     */
    void showNicknameDialog(String nick) {
        final Dialog dialog2 = new FullWidthDialog(getContext(), R.style.ThemeDialogCustom);
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.online_dialog_change_nickname);
        final EditText tv = (EditText)dialog2.findViewById(R.id.edit_nickname);
        tv.setText(nick);

        dialog2.findViewById(R.id.online_dialog_back).setOnClickListener(new UserWindowNoOpClickListener2(this));
        dialog2.findViewById(R.id.btn_ok).setOnClickListener(new UserWindowNameInputClickListener(this, tv, dialog2));
        dialog2.findViewById(R.id.btn_cancel).setOnClickListener(new UserWindowCancelDialogClickListener(this, dialog2));
        dialog2.show();
    }

    /**
     * Opens the gender dialog and seeds the check marks from the passed value. For 0, the female
     * mark is checked; for anything else, the male mark is checked. The picked value is kept in
     * the sex field.
     */
    void showSexDialog(byte sex) {
        final Dialog dialog2 = new FullWidthDialog(getContext(), R.style.ThemeDialogCustom);
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.online_dialog_change_sex);

        final ImageView man_check = (ImageView)dialog2.findViewById(R.id.male_check);
        final ImageView woman_check = (ImageView)dialog2.findViewById(R.id.female_check);
        if(sex == 0) {
            this.sex = 0;
            man_check.setBackgroundResource(R.drawable.uncheck);
            woman_check.setBackgroundResource(R.drawable.check);
        } else {
            this.sex = 1;
            man_check.setBackgroundResource(R.drawable.check);
            woman_check.setBackgroundResource(R.drawable.uncheck);
        }

        // Each check image and its text label get a listener, and every listener gets both images
        // so it can swap the two marks.
        dialog2.findViewById(R.id.male_check).setOnClickListener(new UserWindowSecondOptionClickListener(this, man_check, woman_check));
        dialog2.findViewById(R.id.male_text).setOnClickListener(new UserWindowSecondOptionAltClickListener(this, man_check, woman_check));
        dialog2.findViewById(R.id.female_check).setOnClickListener(new UserWindowFirstOptionClickListener(this, man_check, woman_check));
        dialog2.findViewById(R.id.female_text).setOnClickListener(new UserWindowFirstOptionAltClickListener(this, man_check, woman_check));
        dialog2.findViewById(R.id.online_dialog_back).setOnClickListener(new UserWindowBlankClickListener(this));
        dialog2.findViewById(R.id.btn_ok).setOnClickListener(new UserWindowConfirmDialogClickListener(this, dialog2));
        dialog2.findViewById(R.id.btn_cancel).setOnClickListener(new UserWindowDismissDialogClickListener(this, dialog2));

        dialog2.show();
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a request is sent only when the name really
     * differs, and it carries the current gender.
     */
    void changeNickname(String nickName) {
        OnlineGameLogic controller = GameScreenManager.getInstance().onlineController;
        OnlineGameState state = controller.getRoom();
        if(!TextUtils.equals(state.userData.nickname, nickName))
            controller.messageSender.sendChangeNickName(nickName, state.userData.gender);
    }

    /**
     * Sends the same message as changeNickname and compares bytes directly. For example, passing 1
     * when the stored gender is already 1 sends nothing.
     */
    void changeSex(byte sex) {
        OnlineGameLogic controller = GameScreenManager.getInstance().onlineController;
        OnlineGameState state = controller.getRoom();
        // The request resends the current nickname, so only the gender changes.
        if(state.userData.gender != sex)
            controller.messageSender.sendChangeNickName(state.userData.nickname, sex);
    }

}
