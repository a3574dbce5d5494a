/*
 * Picks the cards to play from a hand in answer to the last play recorded by a RoundTracker. reset
 * copies the hand and a snapshot of tracker state into fields, and choosePlay must run after it.
 * choosePlay classifies the last play, gathers candidate plays per pattern index from CardUtils,
 * then walks a fixed chain of rules until one yields cards. The later rules parse the hand into a
 * CardPartition of groups and compare Random rolls against estimateFollowRisk thresholds, so the
 * same input can give different plays. An empty array means pass.
 */
package com.jaldeto.games.doudizhu.strategy;

import com.jaldeto.games.doudizhu.cards.CardGroup;
import com.jaldeto.games.doudizhu.cards.CardGroupType;
import com.jaldeto.games.doudizhu.cards.CardPartition;
import com.jaldeto.games.doudizhu.cards.CardParser;
import com.jaldeto.games.doudizhu.cards.CardUtils;
import com.jaldeto.games.doudizhu.cards.LeadKind;
import com.jaldeto.games.doudizhu.cards.PlayRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CardPlayStrategy {

    private byte[] handCards;
    private int cardCount;
    /**
     * Previous play read in reset; many helpers read lastCards[0], so those paths rely on it
     * holding at least one card.
     */
    private byte[] lastCards;
    /**
     * Copied from state.isLastFromRival(); when false, most branches return emptyCards instead of
     * following.
     */
    private boolean canFollow;
    private int partnerCardsLeft;
    private int seatIndex;
    private boolean partnerNext;
    private boolean hasSmallGhost;
    private boolean hasBigGhost;
    private CardUtils utils = new CardUtils();
    private CardParser parser = new CardParser();
    private Random random = new Random();
    /**
     * One shared zero-length array returned by every pass decision, so callers must not write into
     * it.
     */
    private byte[] emptyCards = new byte[0];

    private RoundTracker state;

    public CardPlayStrategy(RoundTracker state) {
        this.state = state;
    }

    /**
     * Must be called before choosePlay. The hand array is stored, not copied, and only its first
     * count entries are read.
     */
    public void reset(byte[] cards, int count) {
        this.handCards = cards;
        this.cardCount = count;
        this.lastCards = state.getLastPlayedCards();
        this.canFollow = state.isLastFromRival();
        this.partnerCardsLeft = state.getPartnerCardsLeft();
        this.partnerNext = state.isPartnerNextToPlay();
        this.seatIndex = state.getMinCardsLeft();
        this.hasSmallGhost = state.isSmallJokerPlayed();
        this.hasBigGhost = state.isBigJokerPlayed();
    }

    // Tries each strategy in turn; the first non-null answer is the play (an empty array means pass).
    public byte[] choosePlay() {
        byte[] cards;
        // The pattern index of the last play selects which PlayRecord in the types array is the
        // matching-pattern candidate list.
        int last = utils.patternType(lastCards, lastCards.length);
        PlayRecord[] types = utils.collectPlays(handCards, cardCount, lastCards, last);

        // Order matters: tryLeadRank returns a value whenever types[last] is empty, so tryByType
        // only runs when matching candidates exist but tryGroupByCount rejected the first one.
        if ((cards = tryPass(types)) != null ||
            (cards = tryCopyLast()) != null ||
            (cards = tryBombFirst(types, last)) != null ||
            (cards = tryLastCard(types, last)) != null ||
            (cards = tryGroupByCount(types, last)) != null ||
            (cards = tryLeadRank(types, last)) != null ||
            (cards = tryByType(last, types)) != null) {
            return cards;
        }
        return null;
    }

    /**
     * Passes only when every candidate list is empty. If any list holds a play, it returns null
     * and the chain continues.
     */
    private byte[] tryPass(PlayRecord[] types) {
        for (int i = 0; i < types.length; i++) {
            if (types[i].count != 0) {
                return null;
            }
        }
        return emptyCards;
    }

    /**
     * If the whole hand already beats the last play, the whole hand is played as one move.
     */
    private byte[] tryCopyLast() {
        if (utils.canBeat(lastCards, lastCards.length, handCards, cardCount)) {
            byte[] move = new byte[cardCount];
            System.arraycopy(handCards, 0, move, 0, cardCount);
            return move;
        }
        return null;
    }

    /**
     * Order of preference is types[13], then types[12], then the matching pattern list. A null
     * from buildCandidate for types[13] is returned as is, without trying the others.
     */
    private byte[] tryBombFirst(PlayRecord[] types, int last) {
        byte[] move;
        if (types[13].count > 0) {
            move = buildCandidate(types[13].data[0], types[13].lengths[0]);
        } else if (types[12].count <= 0 ||
                   (move = buildCandidate(types[12].data[0], types[12].lengths[0])) == null) {
            // When last is 0 and seatIndex is 1, this step gives no play, leaving that case to
            // tryLastCard.
            move = (types[last].count <= 0 || (last == 0 && seatIndex == 1)) ? null
                   : buildCandidate(types[last].data[0], types[last].lengths[0]);
        }
        return move;
    }

    // Returns the play only if the cards left after it do not form one of the rejected patterns.
    private byte[] buildCandidate(byte[] source, int length) {
        // Works on a copy so handCards stays untouched while the leftover cards are tested.
        byte[] remaining = new byte[cardCount];
        System.arraycopy(handCards, 0, remaining, 0, cardCount);

        byte[] plays = new byte[length];
        System.arraycopy(source, 0, plays, 0, length);

        utils.removeCards(plays, remaining, cardCount);
        // The pattern of the leftover cards decides rejection; when any of the three listed
        // results comes back, the candidate is dropped.
        int type = utils.patternType(remaining, cardCount - plays.length);
        return (type == 100 || type == 10 || type == 11) ? null : plays;
    }

    /**
     * Same check as the last branch of tryBombFirst, but without the seatIndex exception.
     */
    private byte[] tryGroupByCount(PlayRecord[] types, int last) {
        return types[last].count > 0 ? buildCandidate(types[last].data[0], types[last].lengths[0]) : null;
    }

    /**
     * Only acts when nothing matches the last play; otherwise returns null so the chain continues.
     */
    private byte[] tryLeadRank(PlayRecord[] types, int last) {
        byte[] move;
        if (types[last].count != 0) {
            move = null;
        } else if (!canFollow) {
            move = emptyCards;
        } else if (seatIndex <= 4 || last == 12) {
            move = tryBuildFromIndex(types);
            if (move == null) {
                move = emptyCards;
            }
        } else {
            move = emptyCards;
        }
        return move;
    }

    /**
     * Copies the first entry of list 12, else of list 13, without the leftover check done by
     * buildCandidate.
     */
    private byte[] tryBuildFromIndex(PlayRecord[] types) {
        byte[] move;
        if (types[12].count > 0) {
            move = new byte[types[12].lengths[0]];
            System.arraycopy(types[12].data[0], 0, move, 0, move.length);
        } else if (types[13].count > 0) {
            move = new byte[types[13].lengths[0]];
            System.arraycopy(types[13].data[0], 0, move, 0, move.length);
        } else {
            move = null;
        }
        return move;
    }

    private byte[] tryLastCard(PlayRecord[] types, int last) {
        byte[] move;
        // When the partner plays next and holds one card, it tries to take the trick with list 12
        // or 13. If both are empty and the last play is pattern 0, it passes to leave the trick to
        // the partner.
        if (partnerNext && partnerCardsLeft == 1) {
            move = tryBuildFromIndex(types);
            if (move != null) {
                return move;
            }
            if (last == 0) {
                return emptyCards;
            }
        }

        // Otherwise, for pattern 0 with seatIndex 1, it leads handCards[0] when the partner is not
        // next or the hand holds the card checked by hasGhostCard, and only if that card beats the
        // last play.
        if (last == 0 && seatIndex == 1 && (!partnerNext || hasGhostCard())) {
            move = leadFirstCard();
            if (utils.canBeat(lastCards, lastCards.length, move, move.length)) {
                return move;
            }
        }
        return null;
    }

    /**
     * Looks for one rank chosen by the played flags: rank 17 while hasSmallGhost is false, else
     * rank 16 while hasBigGhost is false, else rank 15.
     */
    private boolean hasGhostCard() {
        boolean found = false;
        if (!hasSmallGhost) {
            for (int i = 0; i < cardCount; i++) {
                if (CardUtils.rankOf(handCards[i]) == 17) {
                    return true;
                }
            }
        } else if (!hasBigGhost) {
            for (int i = 0; i < cardCount; i++) {
                if (CardUtils.rankOf(handCards[i]) == 16) {
                    return true;
                }
            }
        } else {
            for (int i = 0; i < cardCount; i++) {
                if (CardUtils.rankOf(handCards[i]) == 15) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }

    private byte[] tryByType(int type, PlayRecord[] types) {
        byte[] cards;
        // The partition is rebuilt on each call; all typed helpers below read its groups and their
        // owner links.
        CardPartition partition = parser.parse(handCards, cardCount);

        // A group of the matching kind that can beat the last play is handled by tryTypedPlay.
        // Without one, the pattern-specific searches below look for other groups to break up.
        CardGroup target = findSmallestCombo(partition, type);
        if (target != null) {
            cards = tryTypedPlay(target, partition, types[type], type);
        } else if (!canFollow) {
            cards = emptyCards;
        } else if (type == 0 && (cards = tryPairsOrTriples(partition, random.nextFloat())) != null) {
        } else if (type == 1 && (cards = tryShuangshunOrTriple(partition, random.nextFloat())) != null) {
        } else if ((type == 2 || type == 3 || type == 4)
                   && (cards = trySanshunPlay(partition, type, random.nextFloat())) != null) {
        } else if (type == 5 && (cards = tryDanshunLowest(partition)) != null) {
        } else if (type == 6 && (cards = tryShuangshunLowest(partition)) != null) {
        } else {
            // Reached only when no branch above produced cards. The empty branches above are taken
            // after their condition has already stored a non-null play in cards.
            cards = fallbackLead(types[type]);
        }
        return cards;
    }

    /**
     * Maps the last play's pattern index to a group type. Pattern 0 maps to DANZHANG, 1 to DUIZI,
     * 2 to 4 to SANTIAO, 5 to DANSHUN, 6 to SHUANGSHUN, 7 to 9 to SANSHUN and 12 to ZHADAN. Any
     * other index yields null.
     */
    private CardGroup findSmallestCombo(CardPartition partition, int type) {
        CardGroupType gt;
        if (type == 0) {
            gt = CardGroupType.DANZHANG;
        } else if (type == 1) {
            gt = CardGroupType.DUIZI;
        } else if (type == 2 || type == 3 || type == 4) {
            gt = CardGroupType.SANTIAO;
        } else if (type == 12) {
            gt = CardGroupType.ZHADAN;
        } else if (type == 6) {
            gt = CardGroupType.SHUANGSHUN;
        } else if (type == 5) {
            gt = CardGroupType.DANSHUN;
        } else if (type == 7 || type == 8 || type == 9) {
            gt = CardGroupType.SANSHUN;
        } else {
            return null;
        }

        // Groups of the wanted type, sorted by ascending weight.
        List<CardGroup> matches = new ArrayList<>();
        // This is an insertion sort: a group goes before the first strictly heavier one, so groups
        // of equal weight keep partition order.
        for (CardGroup g : (List<CardGroup>) partition.groups) {
            if (g.type != gt) continue;
            boolean inserted = false;
            for (int i = 0; i < matches.size(); i++) {
                if (g.weight < matches.get(i).weight) {
                    matches.add(i, g);
                    inserted = true;
                    break;
                }
            }
            if (!inserted) matches.add(g);
        }

        // The comparison uses the group plus its kickers, because that is the full play the last
        // cards are measured against.
        for (CardGroup g : matches) {
            byte[] tmp = attachKickers(partition, g);
            if (utils.canBeat(lastCards, lastCards.length, tmp, tmp.length)) {
                return g;
            }
        }
        return null;
    }

    /**
     * A target with weight at most 0 is played with its kickers even when canFollow is false.
     * Otherwise each pattern has its own follow-or-hold rule.
     */
    private byte[] tryTypedPlay(CardGroup target, CardPartition partition, PlayRecord record, int type) {
        byte[] cards;
        if (target.weight <= 0) {
            cards = attachKickers(partition, target);
        } else if (!canFollow) {
            cards = emptyCards;
        } else {
            switch (type) {
                case 0: {
                    cards = tryDanzhangFollow(partition, target);
                    if (cards == null) {
                        cards = fallbackLead(record);
                    }
                    break;
                }
                case 1: {
                    cards = tryShuangshunOrSingle(partition, target);
                    if (cards == null) {
                        cards = fallbackLead(record);
                    }
                    break;
                }
                case 2:
                case 3:
                case 4: {
                    cards = tryTripleCombo(partition, target, type);
                    if (cards == null) {
                        cards = fallbackLead(record);
                    }
                    break;
                }
                case 5:
                case 6:
                case 7:
                case 8:
                case 9: {
                    // Straights and triple straights are played straight away with their kickers,
                    // with no risk roll.
                    cards = attachKickers(partition, target);
                    break;
                }
                default: {
                    cards = fallbackLead(record);
                    break;
                }
            }
        }
        return cards;
    }

    /**
     * Passes unless canFollow holds and either seatIndex is at most 3 or the partner is next with
     * one card left.
     */
    private byte[] fallbackLead(PlayRecord record) {
        byte[] cards;
        if (!canFollow || !(seatIndex <= 3 || (partnerNext && partnerCardsLeft == 1))) {
            cards = emptyCards;
        } else {
            cards = maxRankGroup(record);
            if (cards == null) {
                cards = emptyCards;
            }
        }
        return cards;
    }

    /**
     * Keeps the record whose last card has the lowest rank, and on ties keeps the earlier record.
     * Example: records ending in ranks 9, 6 and 6 give the one ending in 6 listed first.
     */
    private byte[] maxRankGroup(PlayRecord record) {
        byte[] best = null;
        int best_length = 0;

        for (int i = 0; i < record.count; i++) {
            if (best == null) {
                best = record.data[i];
                best_length = record.lengths[i];
            } else {
                byte back = CardUtils.rankOf(best[best_length - 1]);
                int length = record.lengths[i];
                if (back > CardUtils.rankOf(record.data[i][length - 1])) {
                    best = record.data[i];
                    best_length = length;
                }
            }
        }

        // Copies the chosen cards so the returned play does not share the record's array.
        byte[] move = new byte[best_length];
        System.arraycopy(best, 0, move, 0, best_length);
        return move;
    }

    /**
     * Tries, in order, the top card of a long straight, then a card from a pair, triple or
     * SHUANG_GHOST group. Each of the latter is accepted only if roll beats the risk threshold,
     * and the last one needs a margin 0.2 higher.
     */
    private byte[] tryPairsOrTriples(CardPartition partition, float roll) {
        byte[] rank = findByType(partition, CardGroupType.DANSHUN);

        if (rank == null) {
            // The DUIZI risk threshold is reused for all three fallbacks.
            float danger = estimateFollowRisk(partition, CardGroupType.DUIZI);
            rank = findByType(partition, CardGroupType.DUIZI);
            if (rank == null || !(roll > danger)) {
                rank = findByType(partition, CardGroupType.SANTIAO);
                if (rank == null || !(roll > danger)) {
                    rank = findByType(partition, CardGroupType.SHUANG_GHOST);
                    if (rank == null || !(roll > danger + 0.2)) {
                        rank = null;
                    }
                }
            }
        }
        return rank;
    }

    /**
     * Returns a one-card array, not the whole group, holding the lowest qualifying card of rank 13
     * or more that beats the first card of the last play.
     */
    private byte[] findByType(CardPartition partition, CardGroupType gt) {
        byte[] cards = null;
        byte weight = CardUtils.rankOf(lastCards[0]);
        // 100 is above any rank compared here, so the first qualifying group always replaces it.
        byte tmp = 100;

        for (CardGroup g : (List<CardGroup>) partition.groups) {
            if (g.type != gt) continue;

            if (gt == CardGroupType.DUIZI
                || gt == CardGroupType.SANTIAO
                || gt == CardGroupType.SHUANG_GHOST) {
                byte rank = CardUtils.rankOf(g.cards[0]);
                if (rank >= 13 && rank > weight && rank < tmp) {
                    if (cards == null) cards = new byte[1];
                    cards[0] = g.cards[0];
                    tmp = rank;
                }
            } else if (gt == CardGroupType.DANSHUN) {
                byte ending = CardUtils.rankOf(g.cards[g.cards.length - 1]);
                // Only straights longer than five cards qualify, and their top card is the one
                // offered.
                if (ending >= 13 && ending > weight && ending < tmp && g.cards.length > 5) {
                    if (cards == null) cards = new byte[1];
                    cards[0] = g.cards[g.cards.length - 1];
                    tmp = ending;
                }
            }
        }
        return cards;
    }

    /**
     * Offers two cards from a double straight, else from a triple. Each is accepted only when roll
     * beats the SHUANGSHUN threshold, which estimateFollowRisk sets 0.4 higher before capping.
     */
    private byte[] tryShuangshunOrTriple(CardPartition partition, float roll) {
        float danger = estimateFollowRisk(partition, CardGroupType.SHUANGSHUN);
        byte[] rank = findPairBySuit(partition, CardGroupType.SHUANGSHUN);

        if (rank == null || !(roll > danger)) {
            rank = findPairBySuit(partition, CardGroupType.SANTIAO);
            if (rank == null || !(roll > danger)) {
                rank = null;
            }
        }
        return rank;
    }

    /**
     * Returns a two-card play taken from a double straight or a triple of the given type.
     */
    private byte[] findPairBySuit(CardPartition partition, CardGroupType gt) {
        byte[] cards = null;
        byte weight = CardUtils.rankOf(lastCards[0]);
        byte tmp = 100;

        for (CardGroup g : (List<CardGroup>) partition.groups) {
            if (g.type != gt) continue;

            byte back = g.type == CardGroupType.SHUANGSHUN ?
                        CardUtils.rankOf(g.cards[g.cards.length - 1]) :
                        CardUtils.rankOf(g.cards[0]);
            // Groups whose reference rank is below 10 are skipped: the top card for a double
            // straight, the first card otherwise.
            if (back < 10) continue;

            if (g.type != CardGroupType.SANTIAO) {
                // Pairs are checked from the low end, so the lowest pair that beats the last card
                // is returned. Example: ranks 10,10,11,11,12,12 against a last rank of 10 return
                // the two cards of rank 11.
                for (int i = 0; i < g.cards.length; i += 2) {
                    if (CardUtils.rankOf(g.cards[i]) > weight) {
                        cards = new byte[2];
                        cards[0] = g.cards[i];
                        cards[1] = g.cards[i + 1];
                        return cards;
                    }
                }
            } else if (back > weight && back < tmp) {
                if (cards == null) cards = new byte[2];
                cards[0] = g.cards[0];
                cards[1] = g.cards[1];
                tmp = back;
            }
        }
        return cards;
    }

    /**
     * For a pair of rank 13 or less, the pair is played with kickers. Higher pairs first try to
     * split a long double straight, then weigh holding against playing.
     */
    private byte[] tryShuangshunOrSingle(CardPartition partition, CardGroup first) {
        byte weight = CardUtils.rankOf(first.cards[0]);
        byte[] cards;

        if (weight > 13) {
            byte last = CardUtils.rankOf(lastCards[0]);

            for (CardGroup g : (List<CardGroup>) partition.groups) {
                if (g.type != CardGroupType.SHUANGSHUN) continue;
                byte back = CardUtils.rankOf(g.cards[g.cards.length - 1]);
                // Only double straights longer than six cards with a top rank of at least 10 are
                // split.
                if (back < 10 || g.cards.length <= 6) continue;

                if (CardUtils.rankOf(g.cards[0]) > last) {
                    cards = new byte[2];
                    cards[0] = g.cards[0];
                    cards[1] = g.cards[1];
                    return cards;
                }
                // When the lowest pair cannot beat the last play, the top pair is tried instead.
                if (CardUtils.rankOf(g.cards[g.cards.length - 1]) > last) {
                    cards = new byte[2];
                    cards[0] = g.cards[g.cards.length - 2];
                    cards[1] = g.cards[g.cards.length - 1];
                    return cards;
                }
            }

            // Low singles count for, high singles, bombs and the joker pair against.
            int onePoints = 0;
            for (CardGroup g : (List<CardGroup>) partition.groups) {
                if (g.type == CardGroupType.DANZHANG) {
                    if (CardUtils.rankOf(g.cards[0]) <= 13) onePoints++;
                    else if (CardUtils.rankOf(g.cards[0]) > 15) onePoints--;
                }
                if (g.type == CardGroupType.ZHADAN) onePoints--;
                onePoints = g.type == CardGroupType.SHUANG_GHOST ? onePoints - 2 : onePoints;
            }

            // The high pair is held (null) when it has rank 15 and the hand scores 3 or more.
            // Example: four low singles and one bomb score 4 - 1 = 3.
            if (onePoints >= 3 && weight == 15) {
                cards = null;
            } else {
                float roll = random.nextFloat();
                float danger = estimateFollowRisk(partition, CardGroupType.DUIZI);

                if (roll > danger) {
                    cards = attachKickers(partition, first);
                } else if (roll > utils.rankGap(first.cards[0], lastCards[0]) / 4.0f) {
                    cards = attachKickers(partition, first);
                } else if (countLoneCards(partition) == 3 && weight == 15) {
                    cards = first.cards;
                } else {
                    cards = tryShuangshunOrTriple(partition, roll);
                }
            }
        } else {
            cards = attachKickers(partition, first);
        }
        return cards;
    }

    private byte[] tryTripleCombo(CardPartition partition, CardGroup first, int triple_type) {
        byte[] cards;
        // Triples of rank 13 or less are played with kickers at once. Higher ones first look for a
        // cheaper triple via trySanshunPlay.
        if (CardUtils.rankOf(first.cards[0]) <= 13) {
            cards = attachKickers(partition, first);
        } else {
            float roll = random.nextFloat();
            cards = trySanshunPlay(partition, triple_type, roll);
            if (cards == null) {
                int onePoints = 0;
                for (CardGroup g : (List<CardGroup>) partition.groups) {
                    if (g.type == CardGroupType.DANZHANG) {
                        if (CardUtils.rankOf(g.cards[0]) <= 13) onePoints++;
                        else if (CardUtils.rankOf(g.cards[0]) > 15) onePoints--;
                    }
                    if (g.type == CardGroupType.ZHADAN) onePoints--;
                    onePoints = g.type == CardGroupType.SHUANG_GHOST ? onePoints - 2 : onePoints;
                }

                // Same scoring as in tryShuangshunOrSingle: a rank-15 triple is held when the
                // score reaches 3.
                if (onePoints >= 3 && CardUtils.rankOf(first.cards[0]) == 15) {
                    cards = null;
                } else {
                    float danger = estimateFollowRisk(partition, CardGroupType.SANTIAO);
                    if (roll > danger) {
                        cards = attachKickers(partition, first);
                    } else if (roll > utils.rankGap(first.cards[0], lastCards[0]) / 4.0f) {
                        cards = attachKickers(partition, first);
                    } else {
                        cards = null;
                    }
                }
            }
        }
        return cards;
    }

    /**
     * Picks a triple to beat a triple-type play, from the lowest triple straight starting at rank
     * 6 or more above the last rank, or from a free triple that beats it. For type 3 or 4 it
     * appends a single or a pair kicker.
     */
    private byte[] trySanshunPlay(CardPartition partition, int triple_type, float roll) {
        float danger = estimateFollowRisk(partition, CardGroupType.SANSHUN);
        byte[] triple = null;
        byte weight = CardUtils.rankOf(lastCards[0]);
        byte tmp = 100;

        for (CardGroup g : (List<CardGroup>) partition.groups) {
            if (g.type != CardGroupType.SANSHUN) continue;
            byte back = CardUtils.rankOf(g.cards[0]);
            // Keeps only triple straights whose first rank is at least 6 and strictly between the
            // last rank and the best found so far, so the lowest qualifying one wins.
            if (back < 6 || back < weight || !(back > weight && back < tmp)) continue;
            if (triple == null) triple = new byte[3];
            // The three-card triple is taken from the first three cards of the chosen group, in
            // reverse order.
            triple[0] = g.cards[2];
            triple[1] = g.cards[1];
            triple[2] = g.cards[0];
            tmp = back;
        }

        // findTripleWithKicker returns the lowest-weight SANTIAO group that beats the triple
        // extracted from lastCards. Its cards are the second option.
        CardGroup trailer = findTripleWithKicker(partition, utils.extractTriple(lastCards, triple_type), triple_type);

        byte[] best = trailer != null ? trailer.cards : null;
        // The free triple is used instead when the straight-derived triple has rank 9 or less, or
        // outranks it.
        if (triple != null && best != null) {
            if (CardUtils.rankOf(triple[0]) <= 9) triple = best;
            else if (CardUtils.rankOf(triple[0]) > CardUtils.rankOf(best[0])) triple = best;
        } else if (triple == null) {
            triple = best;
        }

        // A triple of face value 15 or more needs roll above the SANSHUN risk threshold. For type
        // 2 no kicker is added.
        if (triple != null && (CardUtils.faceValue(triple[0]) < 15 || roll > danger)) {
            if (triple_type == 2) return triple;
            // Type 3 asks for a single kicker and type 4 for a pair. When none is found, the
            // method returns null.
            byte[] single = findSingleOrPair(partition, triple_type == 3);
            if (single != null) return concat(triple, single);
        }
        return null;
    }

    private CardGroup findTripleWithKicker(CardPartition partition, byte[] triple, int triple_type) {
        List<CardGroup> matches = new ArrayList<>();

        for (CardGroup g : (List<CardGroup>) partition.groups) {
            if (g.type != CardGroupType.SANTIAO) continue;
            boolean inserted = false;
            for (int i = 0; i < matches.size(); i++) {
                if (g.weight < matches.get(i).weight) {
                    matches.add(i, g);
                    inserted = true;
                    break;
                }
            }
            if (!inserted) matches.add(g);
        }

        for (CardGroup g : matches) {
            if (utils.canBeat(triple, triple.length, g.cards, g.cards.length)) {
                return g;
            }
        }
        return null;
    }

    /**
     * The kicker comes from CardParser.pickKicker, and its cards array is returned directly.
     */
    private byte[] findSingleOrPair(CardPartition partition, boolean single) {
        CardGroup result = parser.pickKicker(partition, single ? LeadKind.SINGLE : LeadKind.DOUBLE);
        return result != null ? result.cards : null;
    }

    /**
     * Decides whether to beat a single card with the target single, a card split from a group, or
     * to pass.
     */
    private byte[] tryDanzhangFollow(CardPartition partition, CardGroup first) {
        byte weight = CardUtils.rankOf(lastCards[0]);
        byte rank = CardUtils.rankOf(first.cards[0]);
        byte[] cards;

        // Pass when a pair right next to a straight could join it.
        for (CardGroup g : (List<CardGroup>) partition.groups) {
            if (g.type != CardGroupType.DANSHUN) continue;
            byte back = utils.maxRank(g.cards, g.cards.length);
            byte front = utils.minRank(g.cards, g.cards.length);

            for (CardGroup pair : (List<CardGroup>) partition.groups) {
                byte pair_rank = CardUtils.rankOf(pair.cards[0]);
                if (pair.type == CardGroupType.DUIZI && pair_rank != 15 && pair_rank > weight
                    && (back - pair_rank == 1 || pair_rank - front == 1)) {
                    return new byte[] {};
                }
            }
        }

        // A rank-14 single is played about 70% of the time, since nextFloat is at least 0.3 with
        // that chance.
        if (rank == 14 && random.nextFloat() >= 0.3) {
            cards = first.cards;
        } else {
            float roll = random.nextFloat();
            float danger = estimateFollowRisk(partition, CardGroupType.DANZHANG);

            // Singles below rank 16 need only beat the risk roll. Higher singles must pass the gap
            // test or the three-free-groups test, or fall through to the split-or-hold logic.
            if (rank < 16 && roll > danger) {
                cards = first.cards;
            } else if (roll > utils.rankGap(first.cards[0], lastCards[0]) / 4.0f) {
                cards = first.cards;
            } else if (countLoneCards(partition) == 3) {
                cards = first.cards;
            } else {
                // A single card split from a pair, triple or straight is tried before spending a
                // rank-16 or higher single.
                cards = tryPairsOrTriples(partition, roll);
                if (cards == null) {
                    if (rank >= 16) {
                        // Example: with danger 0 and a rank-16 single while hasSmallGhost is true,
                        // the threshold is 0.4, so the roll must exceed 0.4.
                        float adjusted = 0.2f + danger;
                        adjusted = rank == 16 && hasSmallGhost ? adjusted + 0.2f : adjusted;
                        adjusted = rank == 17 && !hasBigGhost ? adjusted + 0.2f : adjusted;
                        cards = roll > adjusted ? first.cards : null;
                    } else {
                        cards = null;
                    }
                }
            }
        }
        return cards;
    }

    /**
     * Finds a straight that starts above the last straight's top rank and has the same length or
     * one card more. Of these it keeps the one with the lowest start.
     */
    private byte[] tryDanshunLowest(CardPartition partition) {
        byte last = utils.maxRank(lastCards, lastCards.length);
        byte best_rank = 100;
        CardGroup best = null;

        for (CardGroup g : (List<CardGroup>) partition.groups) {
            if (g.type != CardGroupType.DANSHUN) continue;
            // Straights whose top rank is 5 or less are ignored.
            if (CardUtils.rankOf(g.cards[g.cards.length - 1]) <= 5) continue;
            byte front = CardUtils.rankOf(g.cards[0]);
            if (front < last + 1 || front >= best_rank
                || g.cards.length < lastCards.length
                || g.cards.length > lastCards.length + 1) continue;
            best_rank = front;
            best = g;
        }

        byte[] out = null;
        if (best != null) {
            out = new byte[lastCards.length];
            // Example: against a five-card straight topping at 7, a six-card straight of ranks 8
            // to 13 has second card rank 9, which is above 7, so ranks 9 to 13 are played.
            if (CardUtils.rankOf(best.cards[1]) > last && best.cards.length == lastCards.length + 1) {
                System.arraycopy(best.cards, 1, out, 0, lastCards.length);
            } else {
                System.arraycopy(best.cards, 0, out, 0, lastCards.length);
            }
        }
        return out;
    }

    /**
     * Finds the lowest-starting double straight that begins above the last play's top rank and is
     * at least as long. It then cuts a window of lastCards.length cards from it.
     */
    private byte[] tryShuangshunLowest(CardPartition partition) {
        byte last = utils.maxRank(lastCards, lastCards.length);
        byte best_rank = 100;
        CardGroup best = null;

        for (CardGroup g : (List<CardGroup>) partition.groups) {
            if (g.type != CardGroupType.SHUANGSHUN) continue;
            if (CardUtils.rankOf(g.cards[g.cards.length - 1]) <= 5) continue;
            byte front = CardUtils.rankOf(g.cards[0]);
            if (front < last + 1 || front >= best_rank || g.cards.length < lastCards.length) continue;
            best_rank = front;
            best = g;
        }

        if (best != null) {
            byte[] out = new byte[lastCards.length];
            // Windows start on pair boundaries and are checked from the highest offset down, so
            // the first window whose first card beats last is returned.
            for (int i = best.cards.length - lastCards.length; i >= 0; i -= 2) {
                if (CardUtils.rankOf(best.cards[i]) > last) {
                    System.arraycopy(best.cards, i, out, 0, lastCards.length);
                    return out;
                }
            }
        }
        return null;
    }

    private byte[] concat(byte[] a, byte[] b) {
        byte[] result = new byte[a.length + b.length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    /**
     * A group with owner -1 is not attached to another group.
     */
    private int countLoneCards(CardPartition partition) {
        int count = 0;
        for (CardGroup g : (List<CardGroup>) partition.groups) {
            if (g.owner == -1) count++;
        }
        return count;
    }

    // Counts the free groups that are hard to get rid of and turns that into a threshold,
    // capped according to seatIndex.
    private float estimateFollowRisk(CardPartition partition, CardGroupType gt) {
        // Free singles, pairs and triples below rank 15 each add one; bombs and the SHUANG_GHOST
        // group each subtract one.
        int lookups = 0;
        for (CardGroup g : (List<CardGroup>) partition.groups) {
            if (g.owner != -1) continue;

            switch (g.type) {
                case DANZHANG:
                case DUIZI:
                case SANTIAO:
                    if (utils.maxRank(g.cards, g.cards.length) < 15) lookups++;
                    break;
                case SHUANG_GHOST:
                case ZHADAN:
                    lookups--;
                    break;
                case DANSHUN:
                    // A straight of eight or more cards topping at rank 14 is not counted; shorter
                    // or lower straights add one.
                    if (g.cards.length >= 8 &&
                        CardUtils.maxRank(g.cards, g.cards.length) == 14) {
                        break;
                    }
                    lookups++;
                    break;
                case SHUANGSHUN:
                    break;
                case SANSHUN:
                    break;
                default:
                    lookups++;
                    break;
            }
        }

        // Example: four counted groups give (4 - 1) / 5 = 0.6, or (4 + 1) / 5 = 1.0 for
        // SHUANGSHUN.
        float out = gt == CardGroupType.SHUANGSHUN ? (lookups - 1 + 2) / 5.0f : (lookups - 1) / 5.0f;
        // The cap is 0.8 for seatIndex 10 or more, 0.4 above 5, and 0 otherwise. So with seatIndex
        // 7 the 0.6 above becomes 0.4, and with seatIndex 5 it becomes 0.
        float roll = Math.min(seatIndex >= 10 ? 0.8f : seatIndex > 5 ? 0.4f : 0.0f, out);
        return roll;
    }

    // For a triple or triple straight, appends the lowest attached groups of matching size.
    private byte[] attachKickers(CardPartition partition, CardGroup group) {
        byte[] out;
        if (group.type == CardGroupType.SANTIAO || group.type == CardGroupType.SANSHUN) {
            int index = -1;
            // The group is found by identity, because owner fields store the index of the group
            // they are attached to.
            for (int i = 0; i < partition.groups.size(); i++) {
                if (partition.groups.get(i) == group) {
                    index = i;
                    break;
                }
            }

            if (index == -1) {
                out = group.cards;
            } else {
                List<CardGroup> linked = new ArrayList<>();
                List<CardGroup> kickers = new ArrayList<>();

                int length = 0;
                int count = 0;

                // Kickers are drawn from every attached group, not only those owned by this group.
                // linked records this group's own attachments and their card length.
                for (CardGroup g : (List<CardGroup>) partition.groups) {
                    if (g.owner != -1) kickers.add(g);
                    if (g.owner == index) {
                        length = g.cards.length;
                        count++;
                        linked.add(g);
                    }
                }

                List<CardGroup> selected = new ArrayList<>();
                // For each linked slot it takes the lowest-ranked unused attached group of the
                // same length. Example: a triple owning one single may take a lower single
                // attached elsewhere.
                for (int i = 0; i < count; i++) {
                    CardGroup pick = null;
                    for (CardGroup k : kickers) {
                        if (k.cards.length != length) continue;
                        if (pick != null && CardUtils.rankOf(pick.cards[0]) <= CardUtils.rankOf(k.cards[0])) continue;
                        pick = k;
                    }

                    if (pick != null) {
                        selected.add(pick);
                        kickers.remove(pick);
                    }
                }

                // If not every slot could be filled, the group's own attachments are used instead.
                if (selected.size() != linked.size()) selected = linked;

                int total = 0;
                for (CardGroup s : selected) total += s.cards.length;

                if (selected.size() > 0) {
                    out = new byte[group.cards.length + total];

                    System.arraycopy(group.cards, 0, out, 0, group.cards.length);
                    int offset = group.cards.length;
                    for (CardGroup s : selected) {
                        System.arraycopy(s.cards, 0, out, offset, s.cards.length);
                        offset += s.cards.length;
                    }
                } else {
                    out = group.cards;
                }
            }
        } else {
            out = group.cards;
        }
        return out;
    }

    /**
     * Leads the first stored card of the hand; tryLastCard checks that it beats the last play
     * before using it.
     */
    private byte[] leadFirstCard() {
        return new byte[] {
            handCards[0]
        };
    }
}
