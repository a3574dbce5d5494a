/*
 * Keeps the score multiplier of one game. onMultipleChanged records a new base, bomb, rocket,
 * spring or anti-spring factor and, when that factor grows more than twofold... more precisely
 * when it grows by an integer ratio above 1, recomputes the total as the product of all five.
 * applyMultiplier instead multiplies the total by a fixed factor per CardType. Both paths store
 * the growth factor and raise a flag that getCount consumes once. A total of 0 means unset and
 * becomes 15 when a change is applied; bomb, show-card and applyMultiplier calls do nothing in
 * ONLINE_JOIN_GAME mode.
 */
package com.jaldeto.games.doudizhu.bubble;

import android.app.Activity;
import android.util.Log;

import com.jaldeto.games.debug.DebugConfig;
import com.jaldeto.games.doudizhu.activities.game.ActivityHolder;
import com.jaldeto.games.doudizhu.activities.game.VersionChecker;

/**
 * 生成摘要:
 * 本类封装了游戏中的倍数。
 *
 * 其中包括：基础、炸弹、火箭、春天、反春和其他。
 *
 */
public class MultipleManager implements TurnState
{

    /**
     * 字段摘要:
     * 当前总倍数。
     *
     * 列如：基础倍数 * 炸弹倍数 * 火箭倍数 * 春天倍数 * 反春倍数。
     */
    private int totalMultiple;

    /**
     * 字段摘要:
     * 是否有尚未被getCount()取走的倍数变化。
     */
    private boolean retBase = false;

    /**
     * 字段摘要:
     * 上次倍数变化的系数，由getCount()返回。
     */
    private int lastScoreChange;

    /**
     * 字段摘要:
     * 基础倍数。
     */
    private int baseMultiple = 1;

    /**
     * 字段摘要:
     * 炸弹倍数。
     */
    private int bombMultiple = 1;
    /**
     * 字段摘要:
     * 火箭倍数。
     */
    private int rocketMultiple = 1;
    /**
     * 字段摘要:
     * 春天倍数。
     */
    private int springMultiple = 1;
    /**
     * 字段摘要:
     * 反春倍数。
     */
    private int antiSpringMultiple = 1;
    /**
     * 字段摘要:
     * 其他倍数，本类中未使用。
     */
    private int extraMultiple = 1;
    /**
     * 字段摘要:
     * 计数，本类中未使用。
     */
    private int count = 0;

    /**
     * 字段摘要:
     * 表明当前游戏状态。
     *
     * 例如：是本地游戏还是联机。
     */
    private GameMode gameMode = GameMode.LOCAL_GAME;

    public MultipleManager()
    {
        // Any Exception thrown by the check is swallowed, so it never stops construction.
        try
        {
            ActivityHolder holder = ActivityHolder.getInstance();
            if (holder != null)
            {
                Activity activity = holder.getActivity();
                // 校验包名，结果不符时交由 ActivityHolder 处理
                if (new VersionChecker().getCode(activity.getPackageName()) != 1980)
                {
                    ActivityHolder.getInstance().onVerifyFailed();
                }
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * 函数摘要:
     * 设置当前游戏模式。
     */
    public void setGameMode(final GameMode gameMode)
    {
        this.gameMode = gameMode;
    }

    /**
     * 函数摘要:
     * 重置各种倍数到初始值。
     */
    public void reset()
    {
        // 0 marks the total as unset; extraMultiple, count, lastScoreChange and gameMode keep
        // their values.
        totalMultiple = 0;

        baseMultiple = 1;
        bombMultiple = 1;
        rocketMultiple = 1;

        springMultiple = 1;
        antiSpringMultiple = 1;

        retBase = false;
    }

    /**
     * 函数摘要:
     * 如果总倍数尚未设置，那么给出默认值15。
     */
    public void ensureBaseMultiple()
    {
        if (totalMultiple == 0)
        {
            totalMultiple = 15;
        }
    }

    /**
     * 函数摘要:
     * 春天或反春是否已经发生。
     *
     * (返回)
     * true  春天或反春倍数为2
     * false 其他
     */
    @Override
    public boolean isFinished()
    {
        return springMultiple == 2 || antiSpringMultiple == 2;
    }

    /**
     * 函数摘要:
     * 给对应的倍数赋新值，并在倍数增加时重新计算总倍数。
     *
     * (参数)
     * mult  发生变化的倍数类型
     *       0 基础、1 炸弹、2 火箭、3 春天、4 反春
     * value 该倍数的新值
     */
    public void onMultipleChanged(final int mult, final int value)
    {
        int addBeiShu = 0;

        switch (mult)
        {
            // A base change leaves addBeiShu at 0, so it only counts once another factor grows.
            case 0:
                baseMultiple = value;
                break;
            case 1:
                // Integer division gives the growth factor. Example: bomb going 1 to 2 or 2 to 4
                // gives 2, but 2 to 3 gives 1 and a smaller value gives 0, so neither of those
                // recomputes the total.
                addBeiShu = value / bombMultiple;
                bombMultiple = value;
                break;
            case 2:
                addBeiShu = value / rocketMultiple;
                rocketMultiple = value;
                break;
            case 3:
                addBeiShu = value / springMultiple;
                springMultiple = value;
                if (DebugConfig.enabled)
                    Log.d("BeiShuManager", "mChuntianmult:" + springMultiple);
                break;
            case 4:
                addBeiShu = value / antiSpringMultiple;
                antiSpringMultiple = value;
                if (DebugConfig.enabled)
                    Log.d("BeiShuManager", "mFanchunmult:" + antiSpringMultiple);
                break;
            default:
                break;
        }
        if (DebugConfig.enabled)
            Log.v("BeishuManager", "onMultiple type:" + mult + " mult:" + value + " addBeiShu:" + addBeiShu);
        // This runs on every call, so even a call that changes nothing turns an unset total into
        // 15.
        ensureBaseMultiple();
        if (addBeiShu > 1)
        {
            lastScoreChange = addBeiShu;

            // Recomputing replaces the total, dropping the default 15 and any factors applied
            // through applyMultiplier. Example: base 3, bomb now 2 and the others 1 give 6.
            totalMultiple = baseMultiple * bombMultiple * rocketMultiple * springMultiple * antiSpringMultiple;

            if (mult != 0)
                retBase = true;
        }
    }

    /**
     * 函数摘要:
     * 是否不是联网加入的游戏。
     *
     * (返回)
     * true  非联网加入游戏
     * false 联网加入游戏
     *
     */
    public boolean isNotOnlineJoin()
    {
        return gameMode != GameMode.ONLINE_JOIN_GAME;
    }

    /**
     * 函数摘要:
     * 发生了炸弹事件。
     *
     * 非联网加入游戏时，类型为12或13则按炸弹乘以系数。
     *
     * (参数)
     * type 牌型
     */
    public void onBombEvent(final int type)
    {
        if (isNotOnlineJoin())
        {
            switch (type)
            {
                // Only types 12 and 13 count as bombs here, each applying a factor of 2.
                case 12:
                case 13:
                    applyMultiplier(CardType.CARD_BOMB);
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * 函数摘要:
     * 显示牌事件。
     *
     * 非联网加入游戏时，按5、3、2乘以对应系数。
     *
     * (参数)
     * turn 5、3或2，其他则不处理
     */
    public void onShowCardEvent(final int turn)
    {
        if (isNotOnlineJoin())
        {
            // Example: a total of 15 with turn 5 becomes 75, and getCount then returns 5.
            if (turn == 5)
                applyMultiplier(CardType.SHOW_CARD_5);
            else if (turn == 3)
                applyMultiplier(CardType.SHOW_CARD_3);
            else if (turn == 2)
                applyMultiplier(CardType.SHOW_CARD_2);
        }
    }

    /**
     * 函数摘要:
     * 按类型对应的系数乘以总倍数。
     *
     * (参数)
     * type 类型，未列出的类型系数为1
     *
     */
    public void applyMultiplier(final CardType type)
    {
        if (isNotOnlineJoin())
        {
            // Example: from a reset state, CARD_BOMB makes the total 15 and then 30, and records
            // 2.
            int multiplier = multiplierOf(type);
            ensureBaseMultiple();
            lastScoreChange = multiplier;
            totalMultiple = totalMultiple * multiplier;
            retBase = true;
        }
    }

    /**
     * 函数摘要:
     * 根据类型，返回对应的系数。
     *
     * LAND_LORD   -- 2
     * CARD_BOMB   -- 2
     * SPRING      -- 2
     * SHOW_CARD_2 -- 2
     * SHOW_CARD_5 -- 5
     * SHOW_CARD_3 -- 3
     * 其他        -- 1
     */
    private int multiplierOf(final CardType type)
    {
        int multiplier;
        switch (type)
        {
            case LAND_LORD:
            case CARD_BOMB:
            case SPRING:
            case SHOW_CARD_2:
                multiplier = 2;
                break;
            case SHOW_CARD_5:
                multiplier = 5;
                break;
            case SHOW_CARD_3:
                multiplier = 3;
                break;
            default:
                multiplier = 1;
                break;
        }
        return multiplier;
    }

    /**
     * 函数摘要:
     * 获得当前的总倍数。
     *
     * (返回)
     * 总倍数
     *
     */
    @Override
    public int getScore()
    {
        return totalMultiple;
    }

    /**
     * 函数摘要:
     * 取走上次倍数变化的系数。
     *
     * (返回)
     * retBase = true  lastScoreChange，并清除retBase
     * retBase = false 0
     */
    @Override
    public int getCount()
    {
        int cc = 0;

        // Each change is reported once; a second call returns 0 until the next change.
        if (retBase)
        {
            retBase = false;
            cc = lastScoreChange;
        }

        return cc;
    }
}
