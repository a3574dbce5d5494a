package com.jaldeto.games.doudizhu.online;

/**
 * Progress of one task, filled from several lobby replies keyed by task id.
 */
public class OnlineTaskState {

	public int taskId;
	public int progress;
	public int target;
	public int extra;			// 时间戳
	/** 0 = running, 1 = done and the award can be claimed, 2 = award claimed. */
	public int status;
	/** The server's flag for the task; only tasks with 1 are offered. */
	public int enabled;

}
