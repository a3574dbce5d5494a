package com.jaldeto.games.doudizhu.online.message;

/**
 * One row of RespPlazaList. owner links back to the list that allocated it.
 */
public class PlazaEntry {
	/**
	* 会场id

	*/
	public int plazaId;
	/**
	* 会场在线人数

	*/
	public int onlineCount;
	/**
	* 会场最大在线人数

	*/
	public int maxCount;
	/**
	* 会场状态：

        1：正常

        4：刚初始化

        8：未开放

	*/
	public int status;
	/**
	* 会场等级

	*/
	public int level;
	
	final RespPlazaList owner;
	
	public PlazaEntry(RespPlazaList owner) {
		super();
		this.owner = owner;
	}

}
