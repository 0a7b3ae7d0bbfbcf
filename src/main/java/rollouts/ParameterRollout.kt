package rollouts

/** A parameter's rollout: its key and value, the template version and the rollout variant. */
class ParameterRollout(
    val parameterKey: String?,
    val parameterValue: String?,
    val templateVersion: Long,
    val variant: RolloutVariant?,
) {
    class Builder {
        var parameterKey: String? = null
        var parameterValue: String? = null
        var templateVersion: Long = 0
        var variant: RolloutVariant? = null

        fun build() = ParameterRollout(parameterKey, parameterValue, templateVersion, variant)
    }
}
