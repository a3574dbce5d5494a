/*
 * Chooses which cards a computer seat plays, working from a snapshot of round state taken from a
 * RoundTracker. updateState copies the hand reference, the tracker's card counts and its joker
 * flags into fields, so it must run before each pickResponse. pickResponse either plays the whole
 * hand or has CardParser split it into groups, then tries a chain of heuristics in which each
 * returns null to pass control to the next. If nothing else matches, the chain ends with the card
 * at the last hand index. Groups whose owner is -1 stand alone, and any other owner value is the
 * index of the group a kicker is attached to; withKickers relies on this to append kickers to
 * trios and planes.
 */
package com.jaldeto.games.doudizhu.strategy;

import com.jaldeto.games.doudizhu.cards.CardGroup;
import com.jaldeto.games.doudizhu.cards.CardGroupType;
import com.jaldeto.games.doudizhu.cards.CardParser;
import com.jaldeto.games.doudizhu.cards.CardPartition;
import com.jaldeto.games.doudizhu.cards.CardUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 出牌策略 — 按手牌分组选牌。
 * <p>
 * Given a partitioned hand, determines the cards to play.
 */
public class ResponsePicker {
    /**
     * Read only in updateState; the pick methods use the copied fields instead.
     */
    private RoundTracker tracker;
    /**
     * Used only for compareRank when a single is weighed against a pair.
     */
    private CardUtils cardUtil;
    private CardParser cardParser;
    private Random random;

    /**
     * Snapshot written by updateState and read by every pick method.
     */
    private byte[] handCards;
    private int handCount;
    /**
     * -1 when the current seat is the landlord; otherwise the remaining cards of the other
     * non-landlord seat.
     */
    private int partnerCardsLeft;
    /**
     * For the landlord, the smaller remaining count of the two other seats; for the other seats,
     * the landlord's remaining cards.
     */
    private int minCardsLeft;
    private boolean partnerNext;
    private boolean smallJokerPlayed;
    private boolean bigJokerPlayed;

    public ResponsePicker(RoundTracker state) {
        this.cardUtil = new CardUtils();
        this.cardParser = new CardParser();
        this.random = new Random();
        this.tracker = state;
    }

    /** Call before each response decision. */
    public void updateState(byte[] hand, int count) {
        // Stores the caller's array itself and not a copy, so changes made to it before
        // pickResponse are seen by the picker.
        this.handCards = hand;
        this.handCount = count;
        this.partnerCardsLeft = tracker.getPartnerCardsLeft();
        this.minCardsLeft = tracker.getMinCardsLeft();
        this.partnerNext = tracker.isPartnerNextToPlay();
        this.smallJokerPlayed = tracker.isSmallJokerPlayed();
        this.bigJokerPlayed = tracker.isBigJokerPlayed();
    }

    /**
     * Picks the cards to play:
     * the whole hand when its card code is not 100, 10 or 11;
     * otherwise the hand is partitioned into groups and these are tried in order:
     *   - two-group logic
     *   - logic based on the other players' remaining cards
     *   - single/pair logic
     *   - three-group heuristic
     *   - fallback
     */
    public byte[] pickResponse() {
        byte[] result = null;
        int cardType = CardUtils.cardCode(handCards, handCount);
        if (cardType != 100 && cardType != 10 && cardType != 11) {
            // Copies only the first handCount entries, so the returned array is separate from the
            // caller's hand.
            result = new byte[handCount];
            System.arraycopy(handCards, 0, result, 0, handCount);
        } else {
            // parse may return null. pickWhenTwoGroups and pickWhenOneShortGroup check for that
            // themselves, and the later steps run only with a non-null, non-empty partition.
            CardPartition partition = cardParser.parse(handCards, handCount);
            result = pickWhenTwoGroups(partition);
            if (result == null) {
                result = pickWhenOneShortGroup(partition);
                if (result == null) {
                    if (partition != null && partition.groups.size() != 0) {
                        result = pickWhenSingleOrPair(partition);
                        if (result == null) {
                            result = pickWhenThreeKinds(partition);
                            if (result == null) {
                                result = pickFallback(partition);
                            }
                        }
                    } else {
                        // With no groups to work from, the card at the last hand index is played.
                        result = lastCard();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Two-group decomposition logic.
     */
    private byte[] pickWhenTwoGroups(CardPartition partition) {
        // Exactly two open groups means both first and second are set once the loop ends.
        if (partition == null || countOpenGroups(partition) != 2) return null;
        byte[] result = null;
        CardGroup first = null, second = null, bomb = null;
        for (CardGroup g : partition.groups) {
            if (g.owner == -1) {
                if (first == null) first = g;
                else second = g;
            }
        }
        // The joker pair is played before anything else is considered.
        if (first.type == CardGroupType.SHUANG_GHOST) result = first.cards;
        else if (second.type == CardGroupType.SHUANG_GHOST) result = second.cards;
        else {
            CardGroup bottomGroup = null;
            // If both open groups are bombs, the second check wins, so the second group is treated
            // as the bomb and the first as the other group.
            if (first.type == CardGroupType.ZHADAN) {
                bomb = first;
                bottomGroup = second;
            }
            if (second.type == CardGroupType.ZHADAN) {
                bomb = second;
                bottomGroup = first;
            }
            if (bomb != null) {
                // When the seat tracked by minCardsLeft has one card, the bomb is played now;
                // otherwise the other group goes first and the bomb is kept.
                if (minCardsLeft == 1) result = bomb.cards;
                else result = withKickers(partition, bottomGroup);
            } else {
                // After this swap, first has no more cards than second, so smaller ends up as the
                // group with at least as many cards and larger as the one with at most as many.
                // For example, lengths 1 and 3 give smaller the 3-card group, and equal lengths
                // swap, making smaller the original first.
                if (first.cards.length >= second.cards.length) {
                    CardGroup temp = second;
                    second = first;
                    first = temp;
                }
                CardGroup smaller = second, larger = first;
                // For two singles, when one is rank 17, or rank 16 once smallJokerPlayed is set,
                // that single is played only if minCardsLeft is 1; otherwise the other single goes
                // first.
                if (smaller.type == CardGroupType.DANZHANG && larger.type == CardGroupType.DANZHANG) {
                    int sRank = CardUtils.rankOf(smaller.cards[0]);
                    int lRank = CardUtils.rankOf(larger.cards[0]);
                    if (sRank == 17 || (sRank == 16 && smallJokerPlayed)) {
                        return minCardsLeft == 1 ? withKickers(partition, smaller) : withKickers(partition, larger);
                    }
                    if (lRank == 17 || (lRank == 16 && smallJokerPlayed)) {
                        return minCardsLeft == 1 ? withKickers(partition, larger) : withKickers(partition, smaller);
                    }
                }
                // For singles, strength also depends on both joker flags through isStrongGroup.
                boolean smallImportant = isStrongGroup(smaller);
                boolean largeImportant = isStrongGroup(larger);

                // For two pairs, the strong pair is played only when minCardsLeft is exactly 2;
                // otherwise the other pair is played.
                if (larger.type == CardGroupType.DUIZI && smaller.type == CardGroupType.DUIZI) {
                    if (largeImportant) return minCardsLeft == 2 ? withKickers(partition, larger) : withKickers(partition, smaller);
                    else if (smallImportant) return minCardsLeft == 2 ? withKickers(partition, smaller) : withKickers(partition, larger);
                }
                // For two triples, the one not judged strong is played.
                if (larger.type == CardGroupType.SANTIAO && smaller.type == CardGroupType.SANTIAO) {
                    if (largeImportant) return withKickers(partition, smaller);
                    else if (smallImportant) return withKickers(partition, larger);
                }
                // Otherwise a strong group is played, with smaller preferred when both are strong.
                // With neither strong, result stays null and the next heuristic runs.
                if (smallImportant && largeImportant) {
                    result = withKickers(partition, smaller);
                } else if (smallImportant) {
                    result = withKickers(partition, smaller);
                } else if (largeImportant) {
                    result = withKickers(partition, larger);
                }
            }
        }
        return result;
    }

    /**
     * Logic based on the cards the other players have left.
     */
    private byte[] pickWhenOneShortGroup(CardPartition partition) {
        byte[] result;

        // partnerCardsLeft is -1 for the landlord, so this and the next branch apply only to the
        // other seats.
        if (partnerCardsLeft == 1 && minCardsLeft == 1 && partition != null) {
            // Counts open single cards. With at most one of them, a group longer than minCardsLeft
            // (here 1, so at least 2 cards) is played instead of a single.
            int singleCount = 0;
            for (CardGroup g : partition.groups) {
                if (g.owner == -1 && g.cards.length == 1) {
                    singleCount++;
                }
            }
            if (singleCount <= 1) {
                result = pickSmallestLongGroup(partition);
                if (result != null) return result;
            }
        }

        // Plays a single card when the seat tracked by partnerCardsLeft has one card left and either
        // partnerNext is set or nobody else is down to one.
        if ((partnerCardsLeft == 1 && partnerNext) ||
                (partnerCardsLeft == 1 && minCardsLeft != 1)) {
            return lastCard();
        }

        // When the tracked seat has three or fewer cards, a group longer than that count is
        // preferred; with 2 left, for example, only groups of 3 or more cards qualify. If none
        // exists and the count is 1, the card at index 0 is played.
        if (minCardsLeft <= 3) {
            if (partition != null) {
                result = pickSmallestLongGroup(partition);
                if (result != null) return result;
            }
            if (minCardsLeft == 1) return firstCard();
        }

        // Returning null hands control to pickWhenSingleOrPair.
        return null;
    }

    /**
     * Single/Pair handling logic.
     */
    private byte[] pickWhenSingleOrPair(CardPartition partition) {
        // Same two-open-group precondition as pickWhenTwoGroups; g1 is whichever of the two comes
        // first in partition order.
        if (countOpenGroups(partition) != 2) return null;
        byte[] result = null;
        CardGroup g1 = null, g2 = null;
        CardUtils cu = cardUtil;

        for (CardGroup g : partition.groups) {
            if (g.owner == -1) {
                if (g1 == null) g1 = g;
                else g2 = g;
            }
        }

        // Two singles play the card at the last hand index rather than either group's card
        // directly.
        if (g1.type == CardGroupType.DANZHANG && g2.type == CardGroupType.DANZHANG) {
            result = lastCard();
        } else if (g1.type != CardGroupType.DANZHANG && g2.type != CardGroupType.DANZHANG) {
            // When both are weak, the longer group is played and a tie goes to g1. When neither is
            // weak, result stays null.
            boolean g1Weak = isWeakGroup(g1);
            boolean g2Weak = isWeakGroup(g2);
            if (g1Weak && g2Weak) {
                result = g1.cards.length < g2.cards.length ? withKickers(partition, g2) : withKickers(partition, g1);
            } else if (g1Weak) {
                result = withKickers(partition, g1);
            } else if (g2Weak) {
                result = withKickers(partition, g2);
            }
        } else {
            // One single plus one other group: range holds the non-single group and smallG holds
            // the single.
            CardGroup range = g1.type == CardGroupType.DANZHANG ? g2 : g1;
            CardGroup smallG = g1.type == CardGroupType.DANZHANG ? g1 : g2;
            CardGroup target = null;
            switch (range.type) {
                case DANSHUN:
                case SHUANGSHUN:
                case SANSHUN:
                case SANTIAO:
                    target = range;
                    break;
                case DUIZI:
                    // A positive compareRank of the single against the pair plays the pair;
                    // otherwise the single is played.
                    target = cu.compareRank(smallG.cards[0], range.cards[0]) > 0 ? range : smallG;
                    break;
                case ZHADAN:
                case SHUANG_GHOST:
                    // A bomb or joker pair is kept, and the single is played.
                    target = smallG;
                    break;
            }
            if (target != null) {
                result = withKickers(partition, target);
            } else {
                // Types not listed in the switch leave target null and fall back to the same
                // weak-group rule used above.
                boolean g1Weak = isWeakGroup(g1);
                boolean g2Weak = isWeakGroup(g2);
                if (g1Weak && g2Weak) {
                    result = g1.cards.length < g2.cards.length ? withKickers(partition, g2) : withKickers(partition, g1);
                } else if (g1Weak) {
                    result = withKickers(partition, g1);
                } else if (g2Weak) {
                    result = withKickers(partition, g2);
                }
            }
        }
        return result;
    }

    private boolean isWeakGroup(CardGroup g) {
        // True for pairs and triples ranked 14 or more, singles ranked 15 or more, and single
        // straights under 7 cards whose last card ranks 13 or more. It is also true for every
        // other type and for longer straights, so a bomb always counts.
        if (g.type == CardGroupType.DUIZI || g.type == CardGroupType.SANTIAO) {
            return CardUtils.rankOf(g.cards[0]) >= 14;
        } else if (g.type == CardGroupType.DANZHANG) {
            return CardUtils.rankOf(g.cards[0]) >= 15;
        } else if (g.type == CardGroupType.DANSHUN && g.cards.length < 7) {
            return CardUtils.rankOf(g.cards[g.cards.length - 1]) >= 13;
        }
        return true;
    }

    /**
     * Three-pattern decomposition logic.
     */
    private byte[] pickWhenThreeKinds(CardPartition partition) {
        // Proceeds only with three open groups of which exactly two share a type; three distinct
        // types, or three of one type, return null.
        if (countOpenGroups(partition) != 3) return null;
        byte[] result = null;
        CardGroupType t1 = null, t2 = null;
        for (CardGroup g : partition.groups) {
            if (g.owner == -1) {
                if (t1 == null) t1 = g.type;
                else if (t1 == g.type) {
                    // t2 always ends up holding the type that occurs twice
                    CardGroupType repeated = g.type;
                    // Trace for types A, A, B: the first A sets t1, the repeat moves null into t1
                    // and A into t2, and then B fills the empty t1.
                    t1 = t2;
                    t2 = repeated;
                }
                else if (t2 == null) t2 = g.type;
                else if (t2 == g.type) continue;
                else return null;
            }
        }
        if (t1 == t2) return null;
        // Only a repeated single or pair is weighed. If either of the two is strong the other is
        // played, and when both are strong the second one is played.
        if (t2 == CardGroupType.DANZHANG || t2 == CardGroupType.DUIZI) {
            CardGroup[] pair = new CardGroup[2];
            int idx = 0;
            for (CardGroup g : partition.groups) {
                if (g.owner == -1 && g.type == t2) {
                    pair[idx++] = g;
                    if (idx == 2) break;
                }
            }
            boolean g1Strong = isStrongGroup(pair[0]);
            boolean g2Strong = isStrongGroup(pair[1]);
            if (g1Strong || g2Strong) {
                result = g1Strong ? withKickers(partition, pair[1]) : g2Strong ? withKickers(partition, pair[0]) : null;
            }
        }
        return result;
    }

    /**
     * Fallback when the other heuristics give nothing.
     */
    private byte[] pickFallback(CardPartition partition) {
        // Each step returns null when it finds nothing, so the last-index card is the final
        // answer.
        byte[] result = pickStraightOrTriple(partition);
        if (result == null) {
            result = pickLowestRank(partition);
            if (result == null) result = lastCard();
        }
        return result;
    }

    /**
     * When few low singles, pairs and triples are open, plays the straight with the lowest top card,
     * or, with at most one low single or pair, the lowest straight or triple.
     */
    private byte[] pickStraightOrTriple(CardPartition partition) {
        byte[] result = null;
        // strongCount counts open singles, pairs and triples whose first card ranks below 14, and
        // weakTriples counts the singles and pairs among them.
        int strongCount = 0;
        int weakTriples = 0;
        for (CardGroup g : partition.groups) {
            if (g.owner == -1 && (g.type == CardGroupType.DANZHANG || g.type == CardGroupType.DUIZI || g.type == CardGroupType.SANTIAO) &&
                    CardUtils.rankOf(g.cards[0]) < 14) {
                strongCount++;
                if (g.type == CardGroupType.DANZHANG || g.type == CardGroupType.DUIZI) {
                    weakTriples++;
                }
            }
        }
        // The threshold is drawn anew on each call from 2 to 4. With three such groups, for
        // example, the branch runs for draws of 3 or 4 and is skipped for a draw of 2.
        if (strongCount <= random.nextInt(3) + 2) {
            CardGroup minStraight = null;
            int minRank = 100;
            // Searches every group, open or attached, and keeps the first straight with the lowest
            // top rank.
            for (CardGroup g : partition.groups) {
                if (g.type == CardGroupType.DANSHUN || g.type == CardGroupType.SHUANGSHUN || g.type == CardGroupType.SANSHUN) {
                    int maxRank = maxRankOf(g.cards);
                    if (maxRank < minRank) {
                        minRank = maxRank;
                        minStraight = g;
                    }
                }
            }
            if (minStraight != null) {
                result = withKickers(partition, minStraight);
            } else if (weakTriples <= 1) {
                CardGroup target = null;
                int minTarget = 100;
                for (CardGroup g : partition.groups) {
                    if (g.type == CardGroupType.DANSHUN || g.type == CardGroupType.SHUANGSHUN ||
                            g.type == CardGroupType.SANSHUN || g.type == CardGroupType.SANTIAO) {
                        int maxRank = maxRankOf(g.cards);
                        if (maxRank < minTarget) {
                            minTarget = maxRank;
                            target = g;
                        }
                    }
                }
                if (target != null) {
                    result = withKickers(partition, target);
                }
            }
        }
        return result;
    }

    /**
     * Picks the group with the lowest top card among those longer than the fewest cards left,
     * excluding bombs and the joker pair.
     */
    private byte[] pickSmallestLongGroup(CardPartition partition) {
        CardGroup target = null;
        byte[] result = null;
        // Scans all groups, open or attached; when top ranks are equal, the earlier group is kept.
        int minRank = 255;
        for (CardGroup g : partition.groups) {
            // With minCardsLeft 2, for example, a pair is skipped while a triple or straight can
            // be chosen.
            if (g.cards.length > minCardsLeft && g.type != CardGroupType.ZHADAN && g.type != CardGroupType.SHUANG_GHOST) {
                int maxRank = maxRankOf(g.cards);
                if (maxRank < minRank) {
                    minRank = maxRank;
                    target = g;
                }
            }
        }
        if (target != null) {
            result = withKickers(partition, target);
        }
        return result != null ? result : null;
    }

    /**
     * Picks the group with the lowest rank. When that is the lowest single or pair and both exist,
     * the lowest single or pair is chosen by which kind is clearly more numerous.
     */
    private byte[] pickLowestRank(CardPartition partition) {
        byte[] result = null;
        // The first pass finds the open group with the lowest rank field, preferring the longer
        // group on ties. At least one open group is needed for lowest to be set.
        int total = 0;
        CardGroup lowest = null;
        for (CardGroup g : partition.groups) {
            if (g.owner == -1) {
                total++;
                if (lowest == null || g.rank < lowest.rank
                        || (g.rank == lowest.rank && g.cards.length > lowest.cards.length)) {
                    lowest = g;
                }
            }
        }
        // When that lowest rank is negative and more than five groups are open, the second pass
        // also takes in attached groups.
        boolean onlyBombGroup = lowest.rank < 0 && total > 5;

        CardGroup target = null;
        int singleCount = 0, pairCount = 0;
        CardGroup minSingle = null, minPair = null;
        for (CardGroup g : partition.groups) {
            if (g.owner == -1 || onlyBombGroup) {
                if (g.type == CardGroupType.DANZHANG) {
                    if (minSingle == null) minSingle = g;
                    else if (minSingle.rank > g.rank) minSingle = g;
                    singleCount++;
                } else if (g.type == CardGroupType.DUIZI) {
                    if (minPair == null) minPair = g;
                    else if (minPair.rank > g.rank) minPair = g;
                    pairCount++;
                }
                if (target == null || g.rank < target.rank
                        || (g.rank == target.rank && g.cards.length > target.cards.length)) {
                    target = g;
                }
            }
        }

        if (target != null) {
            // If the pick is the lowest single or pair and both kinds exist, the kind with at
            // least two more groups wins. For example, 4 singles and 1 pair play the lowest
            // single, while 2 and 2 keep target. These cards are returned without kickers.
            if ((target == minSingle || target == minPair) && minSingle != null && minPair != null) {
                if (singleCount >= pairCount + 2) result = minSingle.cards;
                else if (pairCount >= singleCount + 2) result = minPair.cards;
                else result = target.cards;
            } else {
                result = withKickers(partition, target);
            }
        }
        return result != null ? result : null;
    }

    private int maxRankOf(byte[] cards) {
        // Compares ranks from CardUtils.rankOf rather than raw bytes; an empty array gives 0.
        byte topRank = 0;
        for (byte c : cards) {
            byte r = CardUtils.rankOf(c);
            if (r > topRank) topRank = r;
        }
        return topRank;
    }

    /**
     * Only trios and planes get kickers; every other type returns its own cards. The main group's
     * attachments are found by its index in partition.groups. For each attachment, the
     * lowest-ranked attached group anywhere in the partition whose length equals that of the main
     * group's last attachment is chosen instead, so a lower kicker belonging to another trio can
     * be swapped in.
     */
    private byte[] withKickers(CardPartition partition, CardGroup main) {
        // Trio and plane
        if (main.type == CardGroupType.SANTIAO || main.type == CardGroupType.SANSHUN) {
            int targetCardIndex = -1;
            int condIndex = 0;
            for (CardGroup g : partition.groups) {
                if (g == main) {
                    targetCardIndex = condIndex;
                    break;
                }
                condIndex++;
            }
            if (targetCardIndex == -1) return main.cards;

            List<CardGroup> attached = new ArrayList<>();
            List<CardGroup> all = new ArrayList<>();
            int count = 0;
            int size = 0;
            for (CardGroup g : partition.groups) {
                if (g.owner != -1) all.add(g);
                if (g.owner == targetCardIndex) {
                    size = g.cards.length;
                    count++;
                    attached.add(g);
                }
            }
            List<CardGroup> kicks = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                CardGroup best = null;
                for (CardGroup g : all) {
                    if (g.cards.length == size) {
                        if (best == null || CardUtils.rankOf(best.cards[0]) > CardUtils.rankOf(g.cards[0])) {
                            best = g;
                        }
                    }
                }
                if (best != null) {
                    kicks.add(best);
                    all.remove(best);
                }
            }
            // If fewer same-length candidates were found than the group has attachments, its own
            // attachments are used, so the number of kickers never changes.
            if (kicks.size() != attached.size()) kicks = attached;
            int cards_left_count = 0;
            for (CardGroup g : kicks) {
                cards_left_count += g.cards.length;
            }
            // With no attachments, the trio or plane is played bare.
            if (kicks.size() > 0) {
                byte[] result = new byte[main.cards.length + cards_left_count];
                System.arraycopy(main.cards, 0, result, 0, main.cards.length);
                int offset = main.cards.length;
                for (CardGroup g : kicks) {
                    System.arraycopy(g.cards, 0, result, offset, g.cards.length);
                    offset += g.cards.length;
                }
                return result;
            }
            return main.cards;
        }
        return main.cards;
    }

    private byte[] lastCard() {
        // An empty hand gives null. Which card sits at the last index depends on how the caller
        // ordered the hand.
        if (handCount <= 0) return null;
        byte[] result = new byte[1];
        result[0] = handCards[handCount - 1];
        return result;
    }

    private byte[] firstCard() {
        // Reached only from pickWhenOneShortGroup, when the tracked seat has exactly one card
        // left.
        byte[] result = new byte[1];
        result[0] = handCards[0];
        return result;
    }

    /**
     * Evaluate if this group is a strong card for the current player
     * (high rank with respect to the count).
     */
    private boolean isStrongGroup(CardGroup g) {
        // Pairs and triples are strong only at rank 15, and non-straight types other than singles
        // never are. For singles, && binds tighter than ||, so rank 16 needs smallJokerPlayed and
        // rank 15 needs both flags. Straights count as strong when their last card has rank 14.
        if (g.type == CardGroupType.DUIZI || g.type == CardGroupType.SANTIAO) {
            return CardUtils.rankOf(g.cards[0]) == 15;
        } else if (g.type == CardGroupType.DANZHANG) {
            int cr = CardUtils.rankOf(g.cards[0]);
            return cr == 17 || cr == 16 && smallJokerPlayed || cr == 15 && smallJokerPlayed && bigJokerPlayed;
        } else if (g.type != CardGroupType.DANSHUN && g.type != CardGroupType.SHUANGSHUN && g.type != CardGroupType.SANSHUN) {
            return false;
        } else {
            int ch = CardUtils.rankOf(g.cards[g.cards.length - 1]);
            return ch == 14;
        }
    }

    private int countOpenGroups(CardPartition partition) {
        // An owner of -1 marks a group attached to no other; partition must be non-null.
        int count = 0;
        for (CardGroup g : partition.groups) {
            if (g.owner == -1) count++;
        }
        return count;
    }
}
