package com.xiaomi.ad.mediation.rewardvideoad;

/** Stand-in: the reward that a watched reward video grants (see MMAdService); the caller reads nothing of it. */
public class MMAdReward {
}
