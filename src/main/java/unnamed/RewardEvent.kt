package unnamed

/** Posted on the EventBus when a rewarded ad grants its reward: the reward's label and amount. */
class RewardEvent(val reward: String)
