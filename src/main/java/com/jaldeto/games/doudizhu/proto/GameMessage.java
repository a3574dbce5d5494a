/*
 * Wraps every game frame in one protobuf nano message. Two int32 fields, type and code, are
 * written first, followed by optional nested payload messages as fields 3 to 28. getSerializedSize
 * walks every field and caches the total. writeTo writes the same fields in the same order.
 * readFrom creates or reuses each nested payload as its tag appears and merges the nested bytes
 * into it. Nested sizes come from each payload's own getSerializedSize, so the outer size and the
 * nested cached sizes are refreshed together.
 */
package com.jaldeto.games.doudizhu.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * 游戏消息（TCP 与本地连接上的帧）：type 为大类，code 为命令，负载按命令只填一个
 */
public final class GameMessage extends MessageNano {
    /**
     * type and code have no presence check and go on the wire even when zero. The payload fields
     * below count as absent only while null.
     */
    public int type;
    public int code;
    /**
     * Each payload field is written when it is non-null. Nothing in this class stops more than one
     * from being set; every non-null payload is encoded and decoded.
     */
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
    /**
     * -1 until getSerializedSize runs. Changing any field, including a nested payload, leaves this
     * value stale until the size is recomputed.
     */
    private int cachedSize;

    /**
     * All payloads start as null, so a fresh message serializes to only the type and code fields:
     * 4 bytes when both are zero.
     */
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
    public int getCachedSize() {
        // Recomputes only while the cache is unset. A caller that changes fields must call
        // getSerializedSize again rather than trust this value.
        if (cachedSize < 0) {
            getSerializedSize();
        }
        return cachedSize;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return readFrom(input);
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        // type 3 and code 5 cost 2 bytes each. A negative value costs 11, because int32 varints
        // sign-extend to 10 bytes.
        size += CodedOutputByteBufferNano.computeInt32Size(1, type);
        size += CodedOutputByteBufferNano.computeInt32Size(2, code);
        // computeMessageSize calls the payload's getSerializedSize, which also refreshes that
        // payload's cache. That is the value writeMessage later uses as the length prefix.
        if (groupJoin != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, groupJoin);
        }
        if (wifiJoin != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, wifiJoin);
        }
        if (joinResult != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, joinResult);
        }
        if (playerList != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, playerList);
        }
        if (token != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, token);
        }
        if (multiplier != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, multiplier);
        }
        if (seatRequest != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(9, seatRequest);
        }
        if (bidRequest != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(10, bidRequest);
        }
        if (landScoreRequest != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(11, landScoreRequest);
        }
        if (outCardRequest != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(12, outCardRequest);
        }
        if (chatRequest != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(13, chatRequest);
        }
        if (cardsNotice != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(14, cardsNotice);
        }
        if (settleNotice != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(15, settleNotice);
        }
        // From field 16 on, the tag (16 << 3 | 2 = 130) no longer fits in 7 bits, so each of these
        // fields spends two bytes on its tag.
        if (doubleNotice != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(16, doubleNotice);
        }
        if (outCardNotice != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(17, outCardNotice);
        }
        if (seatScore != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(18, seatScore);
        }
        if (landResultNotice != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(19, landResultNotice);
        }
        if (roomState != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(20, roomState);
        }
        if (gameStartNotice != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(21, gameStartNotice);
        }
        if (statusCode != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(22, statusCode);
        }
        if (chatMessage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(23, chatMessage);
        }
        if (replayData != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(24, replayData);
        }
        if (multDataNotice != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(25, multDataNotice);
        }
        if (clockNotice != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(26, clockNotice);
        }
        if (scoreRecord != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(27, scoreRecord);
        }
        if (indexedValue != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(28, indexedValue);
        }
        // The cache holds the outer total only. Each nested payload caches its own size.
        cachedSize = size;
        return size;
    }

    /**
     * Fields are written in field-number order to match getSerializedSize. writeMessage writes the
     * payload's cached size as its length, so getSerializedSize must run after the last change and
     * before this call, or the prefix will not match the bytes written.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException, UnsupportedEncodingException {
        output.writeInt32(1, type);
        output.writeInt32(2, code);
        // The null checks here must stay in step with the ones in getSerializedSize. Otherwise the
        // computed size and the bytes written differ.
        if (groupJoin != null) {
            output.writeMessage(3, groupJoin);
        }
        if (wifiJoin != null) {
            output.writeMessage(4, wifiJoin);
        }
        if (joinResult != null) {
            output.writeMessage(5, joinResult);
        }
        if (playerList != null) {
            output.writeMessage(6, playerList);
        }
        if (token != null) {
            output.writeMessage(7, token);
        }
        if (multiplier != null) {
            output.writeMessage(8, multiplier);
        }
        if (seatRequest != null) {
            output.writeMessage(9, seatRequest);
        }
        if (bidRequest != null) {
            output.writeMessage(10, bidRequest);
        }
        if (landScoreRequest != null) {
            output.writeMessage(11, landScoreRequest);
        }
        if (outCardRequest != null) {
            output.writeMessage(12, outCardRequest);
        }
        if (chatRequest != null) {
            output.writeMessage(13, chatRequest);
        }
        if (cardsNotice != null) {
            output.writeMessage(14, cardsNotice);
        }
        if (settleNotice != null) {
            output.writeMessage(15, settleNotice);
        }
        if (doubleNotice != null) {
            output.writeMessage(16, doubleNotice);
        }
        if (outCardNotice != null) {
            output.writeMessage(17, outCardNotice);
        }
        if (seatScore != null) {
            output.writeMessage(18, seatScore);
        }
        if (landResultNotice != null) {
            output.writeMessage(19, landResultNotice);
        }
        if (roomState != null) {
            output.writeMessage(20, roomState);
        }
        if (gameStartNotice != null) {
            output.writeMessage(21, gameStartNotice);
        }
        if (statusCode != null) {
            output.writeMessage(22, statusCode);
        }
        if (chatMessage != null) {
            output.writeMessage(23, chatMessage);
        }
        if (replayData != null) {
            output.writeMessage(24, replayData);
        }
        if (multDataNotice != null) {
            output.writeMessage(25, multDataNotice);
        }
        if (clockNotice != null) {
            output.writeMessage(26, clockNotice);
        }
        if (scoreRecord != null) {
            output.writeMessage(27, scoreRecord);
        }
        if (indexedValue != null) {
            output.writeMessage(28, indexedValue);
        }
    }

    /**
     * Merges into this instance. type or code missing from the input keeps its current value, and
     * payloads already set stay set unless the stream carries their tag.
     */
    public GameMessage readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 at the end of the input, which ends a top-level parse. For a
                // nested payload, readMessage has set a limit, so 0 marks the end of that payload.
                case 0:
                    return this;
                case 8:
                    type = input.readInt32();
                    break;
                case 16:
                    code = input.readInt32();
                    break;
                // 26 is field 3 with wire type 2 (3 << 3 | 2). Each payload tag here is the field
                // number times 8 plus 2, so field 28 gives 226.
                case 26:
                    // An existing instance is reused, so a payload tag that appears twice merges
                    // the second copy into the first: later scalar values win and byte fields are
                    // replaced.
                    if (groupJoin == null) {
                        groupJoin = new GroupJoinInfo();
                    }
                    input.readMessage(groupJoin);
                    break;
                case 34:
                    if (wifiJoin == null) {
                        wifiJoin = new WifiJoinInfo();
                    }
                    input.readMessage(wifiJoin);
                    break;
                case 42:
                    if (joinResult == null) {
                        joinResult = new JoinResult();
                    }
                    input.readMessage(joinResult);
                    break;
                case 50:
                    if (playerList == null) {
                        playerList = new PlayerList();
                    }
                    input.readMessage(playerList);
                    break;
                case 58:
                    if (token == null) {
                        token = new TokenMessage();
                    }
                    input.readMessage(token);
                    break;
                case 66:
                    if (multiplier == null) {
                        multiplier = new Multiplier();
                    }
                    input.readMessage(multiplier);
                    break;
                case 74:
                    if (seatRequest == null) {
                        seatRequest = new SeatRequest();
                    }
                    input.readMessage(seatRequest);
                    break;
                case 82:
                    if (bidRequest == null) {
                        bidRequest = new BidRequest();
                    }
                    input.readMessage(bidRequest);
                    break;
                case 90:
                    if (landScoreRequest == null) {
                        landScoreRequest = new LandScoreRequest();
                    }
                    input.readMessage(landScoreRequest);
                    break;
                case 98:
                    if (outCardRequest == null) {
                        outCardRequest = new OutCardRequest();
                    }
                    input.readMessage(outCardRequest);
                    break;
                case 106:
                    if (chatRequest == null) {
                        chatRequest = new ChatRequest();
                    }
                    input.readMessage(chatRequest);
                    break;
                case 114:
                    if (cardsNotice == null) {
                        cardsNotice = new CardsNotice();
                    }
                    input.readMessage(cardsNotice);
                    break;
                case 122:
                    if (settleNotice == null) {
                        settleNotice = new SettleNotice();
                    }
                    input.readMessage(settleNotice);
                    break;
                // 130 is field 16 (16 << 3 | 2), the first tag in this message to need a second
                // varint byte.
                case 130:
                    if (doubleNotice == null) {
                        doubleNotice = new DoubleNotice();
                    }
                    input.readMessage(doubleNotice);
                    break;
                case 138:
                    if (outCardNotice == null) {
                        outCardNotice = new OutCardNotice();
                    }
                    input.readMessage(outCardNotice);
                    break;
                case 146:
                    if (seatScore == null) {
                        seatScore = new SeatScore();
                    }
                    input.readMessage(seatScore);
                    break;
                case 154:
                    if (landResultNotice == null) {
                        landResultNotice = new LandResultNotice();
                    }
                    input.readMessage(landResultNotice);
                    break;
                case 162:
                    if (roomState == null) {
                        roomState = new RoomState();
                    }
                    input.readMessage(roomState);
                    break;
                case 170:
                    if (gameStartNotice == null) {
                        gameStartNotice = new GameStartNotice();
                    }
                    input.readMessage(gameStartNotice);
                    break;
                case 178:
                    if (statusCode == null) {
                        statusCode = new StatusCode();
                    }
                    input.readMessage(statusCode);
                    break;
                case 186:
                    if (chatMessage == null) {
                        chatMessage = new ChatMessage();
                    }
                    input.readMessage(chatMessage);
                    break;
                case 194:
                    if (replayData == null) {
                        replayData = new ReplayData();
                    }
                    input.readMessage(replayData);
                    break;
                case 202:
                    if (multDataNotice == null) {
                        multDataNotice = new MultDataNotice();
                    }
                    input.readMessage(multDataNotice);
                    break;
                case 210:
                    if (clockNotice == null) {
                        clockNotice = new ClockNotice();
                    }
                    input.readMessage(clockNotice);
                    break;
                case 218:
                    if (scoreRecord == null) {
                        scoreRecord = new ScoreRecord();
                    }
                    input.readMessage(scoreRecord);
                    break;
                case 226:
                    if (indexedValue == null) {
                        indexedValue = new IndexedValue();
                    }
                    input.readMessage(indexedValue);
                    break;
                // Tags outside the known set, including a known field number sent with another
                // wire type, are skipped by parseUnknownField. A false return ends the parse with
                // the fields read so far.
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

}
