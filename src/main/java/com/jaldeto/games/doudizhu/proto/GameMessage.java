package com.jaldeto.games.doudizhu.proto;

import java.io.UnsupportedEncodingException;

/**
 * 游戏消息（TCP 与本地连接上的帧）：type 为大类，code 为命令，负载按命令只填一个
 */
public final class GameMessage extends com.a.a.a.e {
    public int type;
    public int code;
    public GroupJoinInfo groupJoin;
    public WifiJoinInfo wifiJoin;
    public JoinResult joinResult;
    public PlayerList playerList;
    public TokenMessage token;
    public Multiplier multiplier;
    public SeatRequest seatRequest;
    public BidRequest bidRequest;
    public LandScoreRequest landScoreRequest;
    public OutCardRequest outCardRequest;
    public ChatRequest chatRequest;
    public CardsNotice cardsNotice;
    public SettleNotice settleNotice;
    public DoubleNotice doubleNotice;
    public OutCardNotice outCardNotice;
    public SeatScore seatScore;
    public LandResultNotice landResultNotice;
    public RoomState roomState;
    public GameStartNotice gameStartNotice;
    public StatusCode statusCode;
    public ChatMessage chatMessage;
    public ReplayData replayData;
    public MultDataNotice multDataNotice;
    public ClockNotice clockNotice;
    public ScoreRecord scoreRecord;
    public IndexedValue indexedValue;
    private int cachedSize;

    public GameMessage() {
        type = 0;
        code = 0;
        groupJoin = null;
        wifiJoin = null;
        joinResult = null;
        playerList = null;
        token = null;
        multiplier = null;
        seatRequest = null;
        bidRequest = null;
        landScoreRequest = null;
        outCardRequest = null;
        chatRequest = null;
        cardsNotice = null;
        settleNotice = null;
        doubleNotice = null;
        outCardNotice = null;
        seatScore = null;
        landResultNotice = null;
        roomState = null;
        gameStartNotice = null;
        statusCode = null;
        chatMessage = null;
        replayData = null;
        multDataNotice = null;
        clockNotice = null;
        scoreRecord = null;
        indexedValue = null;
        cachedSize = -1;
    }

    @Override
    public int a() {
        if (cachedSize < 0) {
            b();
        }
        return cachedSize;
    }

    @Override
    public com.a.a.a.e a(com.a.a.a.a_2 input) {
        return readFrom(input);
    }

    @Override
    public int b() {
        int size = 0;
        size += com.a.a.a.b.b(1, type);
        size += com.a.a.a.b.b(2, code);
        if (groupJoin != null) {
            size += com.a.a.a.b.b(3, groupJoin);
        }
        if (wifiJoin != null) {
            size += com.a.a.a.b.b(4, wifiJoin);
        }
        if (joinResult != null) {
            size += com.a.a.a.b.b(5, joinResult);
        }
        if (playerList != null) {
            size += com.a.a.a.b.b(6, playerList);
        }
        if (token != null) {
            size += com.a.a.a.b.b(7, token);
        }
        if (multiplier != null) {
            size += com.a.a.a.b.b(8, multiplier);
        }
        if (seatRequest != null) {
            size += com.a.a.a.b.b(9, seatRequest);
        }
        if (bidRequest != null) {
            size += com.a.a.a.b.b(10, bidRequest);
        }
        if (landScoreRequest != null) {
            size += com.a.a.a.b.b(11, landScoreRequest);
        }
        if (outCardRequest != null) {
            size += com.a.a.a.b.b(12, outCardRequest);
        }
        if (chatRequest != null) {
            size += com.a.a.a.b.b(13, chatRequest);
        }
        if (cardsNotice != null) {
            size += com.a.a.a.b.b(14, cardsNotice);
        }
        if (settleNotice != null) {
            size += com.a.a.a.b.b(15, settleNotice);
        }
        if (doubleNotice != null) {
            size += com.a.a.a.b.b(16, doubleNotice);
        }
        if (outCardNotice != null) {
            size += com.a.a.a.b.b(17, outCardNotice);
        }
        if (seatScore != null) {
            size += com.a.a.a.b.b(18, seatScore);
        }
        if (landResultNotice != null) {
            size += com.a.a.a.b.b(19, landResultNotice);
        }
        if (roomState != null) {
            size += com.a.a.a.b.b(20, roomState);
        }
        if (gameStartNotice != null) {
            size += com.a.a.a.b.b(21, gameStartNotice);
        }
        if (statusCode != null) {
            size += com.a.a.a.b.b(22, statusCode);
        }
        if (chatMessage != null) {
            size += com.a.a.a.b.b(23, chatMessage);
        }
        if (replayData != null) {
            size += com.a.a.a.b.b(24, replayData);
        }
        if (multDataNotice != null) {
            size += com.a.a.a.b.b(25, multDataNotice);
        }
        if (clockNotice != null) {
            size += com.a.a.a.b.b(26, clockNotice);
        }
        if (scoreRecord != null) {
            size += com.a.a.a.b.b(27, scoreRecord);
        }
        if (indexedValue != null) {
            size += com.a.a.a.b.b(28, indexedValue);
        }
        cachedSize = size;
        return size;
    }

    @Override
    public void a(com.a.a.a.b output) throws com.a.a.a.c, UnsupportedEncodingException {
        output.a(1, type);
        output.a(2, code);
        if (groupJoin != null) {
            output.a(3, groupJoin);
        }
        if (wifiJoin != null) {
            output.a(4, wifiJoin);
        }
        if (joinResult != null) {
            output.a(5, joinResult);
        }
        if (playerList != null) {
            output.a(6, playerList);
        }
        if (token != null) {
            output.a(7, token);
        }
        if (multiplier != null) {
            output.a(8, multiplier);
        }
        if (seatRequest != null) {
            output.a(9, seatRequest);
        }
        if (bidRequest != null) {
            output.a(10, bidRequest);
        }
        if (landScoreRequest != null) {
            output.a(11, landScoreRequest);
        }
        if (outCardRequest != null) {
            output.a(12, outCardRequest);
        }
        if (chatRequest != null) {
            output.a(13, chatRequest);
        }
        if (cardsNotice != null) {
            output.a(14, cardsNotice);
        }
        if (settleNotice != null) {
            output.a(15, settleNotice);
        }
        if (doubleNotice != null) {
            output.a(16, doubleNotice);
        }
        if (outCardNotice != null) {
            output.a(17, outCardNotice);
        }
        if (seatScore != null) {
            output.a(18, seatScore);
        }
        if (landResultNotice != null) {
            output.a(19, landResultNotice);
        }
        if (roomState != null) {
            output.a(20, roomState);
        }
        if (gameStartNotice != null) {
            output.a(21, gameStartNotice);
        }
        if (statusCode != null) {
            output.a(22, statusCode);
        }
        if (chatMessage != null) {
            output.a(23, chatMessage);
        }
        if (replayData != null) {
            output.a(24, replayData);
        }
        if (multDataNotice != null) {
            output.a(25, multDataNotice);
        }
        if (clockNotice != null) {
            output.a(26, clockNotice);
        }
        if (scoreRecord != null) {
            output.a(27, scoreRecord);
        }
        if (indexedValue != null) {
            output.a(28, indexedValue);
        }
    }

    public GameMessage readFrom(com.a.a.a.a_2 input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    type = input.c();
                    break;
                case 16:
                    code = input.c();
                    break;
                case 26:
                    if (groupJoin == null) {
                        groupJoin = new GroupJoinInfo();
                    }
                    input.a(groupJoin);
                    break;
                case 34:
                    if (wifiJoin == null) {
                        wifiJoin = new WifiJoinInfo();
                    }
                    input.a(wifiJoin);
                    break;
                case 42:
                    if (joinResult == null) {
                        joinResult = new JoinResult();
                    }
                    input.a(joinResult);
                    break;
                case 50:
                    if (playerList == null) {
                        playerList = new PlayerList();
                    }
                    input.a(playerList);
                    break;
                case 58:
                    if (token == null) {
                        token = new TokenMessage();
                    }
                    input.a(token);
                    break;
                case 66:
                    if (multiplier == null) {
                        multiplier = new Multiplier();
                    }
                    input.a(multiplier);
                    break;
                case 74:
                    if (seatRequest == null) {
                        seatRequest = new SeatRequest();
                    }
                    input.a(seatRequest);
                    break;
                case 82:
                    if (bidRequest == null) {
                        bidRequest = new BidRequest();
                    }
                    input.a(bidRequest);
                    break;
                case 90:
                    if (landScoreRequest == null) {
                        landScoreRequest = new LandScoreRequest();
                    }
                    input.a(landScoreRequest);
                    break;
                case 98:
                    if (outCardRequest == null) {
                        outCardRequest = new OutCardRequest();
                    }
                    input.a(outCardRequest);
                    break;
                case 106:
                    if (chatRequest == null) {
                        chatRequest = new ChatRequest();
                    }
                    input.a(chatRequest);
                    break;
                case 114:
                    if (cardsNotice == null) {
                        cardsNotice = new CardsNotice();
                    }
                    input.a(cardsNotice);
                    break;
                case 122:
                    if (settleNotice == null) {
                        settleNotice = new SettleNotice();
                    }
                    input.a(settleNotice);
                    break;
                case 130:
                    if (doubleNotice == null) {
                        doubleNotice = new DoubleNotice();
                    }
                    input.a(doubleNotice);
                    break;
                case 138:
                    if (outCardNotice == null) {
                        outCardNotice = new OutCardNotice();
                    }
                    input.a(outCardNotice);
                    break;
                case 146:
                    if (seatScore == null) {
                        seatScore = new SeatScore();
                    }
                    input.a(seatScore);
                    break;
                case 154:
                    if (landResultNotice == null) {
                        landResultNotice = new LandResultNotice();
                    }
                    input.a(landResultNotice);
                    break;
                case 162:
                    if (roomState == null) {
                        roomState = new RoomState();
                    }
                    input.a(roomState);
                    break;
                case 170:
                    if (gameStartNotice == null) {
                        gameStartNotice = new GameStartNotice();
                    }
                    input.a(gameStartNotice);
                    break;
                case 178:
                    if (statusCode == null) {
                        statusCode = new StatusCode();
                    }
                    input.a(statusCode);
                    break;
                case 186:
                    if (chatMessage == null) {
                        chatMessage = new ChatMessage();
                    }
                    input.a(chatMessage);
                    break;
                case 194:
                    if (replayData == null) {
                        replayData = new ReplayData();
                    }
                    input.a(replayData);
                    break;
                case 202:
                    if (multDataNotice == null) {
                        multDataNotice = new MultDataNotice();
                    }
                    input.a(multDataNotice);
                    break;
                case 210:
                    if (clockNotice == null) {
                        clockNotice = new ClockNotice();
                    }
                    input.a(clockNotice);
                    break;
                case 218:
                    if (scoreRecord == null) {
                        scoreRecord = new ScoreRecord();
                    }
                    input.a(scoreRecord);
                    break;
                case 226:
                    if (indexedValue == null) {
                        indexedValue = new IndexedValue();
                    }
                    input.a(indexedValue);
                    break;
                default:
                    if (com.a.a.a.g.a(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

}
