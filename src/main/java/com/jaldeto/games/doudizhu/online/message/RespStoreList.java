package com.jaldeto.games.doudizhu.online.message;

import com.jaldeto.games.doudizhu.online.net.PacketReader;

import java.io.IOException;

/**
 * RespStoreList
 */
public class RespStoreList extends BaseMessagePacket {

	/**
	* 项目编号

	*/
	public int total;
	/**
	* 请求的页码.

	*/
	public int pageIndex;
	/**
	* 项目类别
	* 1摇 钻石（切换到点卡充值界面用）
	*新增
	* 编号 | 组ID | 服务器ID |价格（元）|名称| 描述 | 物品描述 | 产品 ID | 支付点
	* ValueArr[0]: 首行：xxxxxxxx（8位16进制数8(充值ID) + 12(组ID) + 12(服务器ID) + 16(价格（为方便处理，保留16bit整型表示,单位元)）（MSB...）
	* ValueArr[1]: 第二行：[名称] (小于等于16个中文)
	* ValueArr[2]: [描述：{[点卡价格]点宝石} (第一个[]1-6位,最长12位的整型数据,第二个中括号 1-2,1-2)]
	* ValueArr[3]: [描述：{[点卡价格]点宝石} (第一个[]1-6位,最长12位的整型数据,第二个中括号 1-2,1-2)]
	* ValueArr[4]: {[银币数量]银币 获得免费游戏点卡}(银币数量:1-5位最长9位,1-3) (0：不带银币)
	* ValueArr[5]: {第一次充值送{[道具数量]个[道具名称]}}；(道具数量:1-2位,最长2位,1-2)(0:不带道具) 
	* ValueArr[6]: (第二次充值送{[道具数量]个[道具名称]})
	*/
	public byte category;
	/**
	* 充值类型
	* 1:网游点卡
 	* 2:服务器点卡
	*/
	public int storeType;
	/**
	* 名称
	*/
	public String name;
	/**
	* 图片地址
	*/
	public String iconUrl;
	/**
	* 描述
	*/
	public String description;
	/**
	* 物品描述（点卡价格、银币、送第一次充值道具等）
	*/
	public String priceText;


	/**
	 * Page, category and type are zeroed explicitly. total and the four strings stay at Java
	 * defaults.
	 */
	public RespStoreList() {
		super();
		pageIndex = 0;
		category = 0;
		storeType = 0;
	}

	public RespStoreList(PacketReader reader) {
		read(reader);
	}

	@Override
	public String getMessageName() {
		return "RespStoreList";
	}

	@Override
	public int getMessageId() {
		return 0x2F01;
	}

	@Override
	public void readBody(PacketReader reader) throws IOException {
		total = reader.readInt();
		pageIndex = reader.readInt();
		// category is a single byte between two ints. The four strings follow in a fixed order:
		// name, iconUrl, description, priceText.
		category = reader.readByte();
		storeType = reader.readInt();
		name = reader.readString();
		iconUrl = reader.readString();
		description = reader.readString();
		priceText = reader.readString();
	}

}
