package rollouts

/** The rollout and the variant of it that a parameter's value comes from. */
class RolloutVariant(val rolloutId: String?, val variantId: String?)
