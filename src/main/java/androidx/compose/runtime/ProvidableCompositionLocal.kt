package androidx.compose.runtime

/**
 * A CompositionLocal that can have a value provided for it using [CompositionLocalProvider].
 */
@Stable
abstract class ProvidableCompositionLocal<T> internal constructor(
    defaultFactory: () -> T
) : CompositionLocal<T>(defaultFactory) {

    /**
     * Create a [ProvidedValue] with [value], when it is provided via [CompositionLocalProvider],
     * the backing [CompositionLocal] will compute the value from the updated [value].
     */
    infix fun provides(value: T): ProvidedValue<T> = defaultProvidedValue(value)

    /**
     * Same as [provides], except this creates a [ProvidedValue] with a default value for it, unless
     * if the value is already provided. If the value is already provided or obtained from the
     * ancestor tree, the given [value] is ignored and the [Composer] will keep the old value
     * already provided via [CompositionLocalProvider].
     *
     * This is useful as a fallback to a certain value if the value hasn't been provided at this
     * point.
     *
     * @see provides
     */
    infix fun providesDefault(value: T): ProvidedValue<T> =
        defaultProvidedValue(value).ifNotAlreadyProvided()

    /**
     * Create a [ProvidedValue] whose value is computed by [compute] each time it is read.
     */
    infix fun providesComputed(compute: CompositionLocalAccessorScope.() -> T): ProvidedValue<T> =
        ProvidedValue(this, null, false, null, null, compute, false)

    /**
     * Creates the [ProvidedValue] used by [provides] and [providesDefault].
     */
    internal abstract fun defaultProvidedValue(value: T): ProvidedValue<T>

    /**
     * Keeps the existing holder when the kind of provided value matches, so no new holder is
     * created; otherwise a new holder is built from the value.
     */
    internal override fun updatedStateOf(value: ProvidedValue<T>, state: ValueHolder<T>?): ValueHolder<T> =
        if (state is DynamicValueHolder<T>) {
            if (value.isDynamic) state.also {
                // Writes into the same state object rather than replacing the holder, so snapshot
                // readers of that state see the change.
                it.state.value = value.effectiveValue
            } else valueHolderOf(value)
        } else if (state is StaticValueHolder<T>) {
            // Reused only when the new static value equals the old one by ==.
            if (value.isStatic && value.effectiveValue == state.value) state
            else valueHolderOf(value)
        } else if (state is ComputedValueHolder<T>) {
            // Compared by identity, so a new lambda instance always yields a new holder.
            if (value.compute === state.compute) state
            else valueHolderOf(value)
        } else valueHolderOf(value)

    /**
     * Dynamic is checked first; without a given state, one is created using the given policy, else
     * structural equality.
     */
    private fun valueHolderOf(value: ProvidedValue<T>): ValueHolder<T> =
        if (value.isDynamic) DynamicValueHolder(
            value.state ?: mutableStateOf(
                value.value,
                value.mutationPolicy ?: structuralEqualityPolicy()
            )
        )
        else if (value.compute != null) ComputedValueHolder(value.compute)
        else if (value.state != null) DynamicValueHolder(value.state)
        else StaticValueHolder(value.effectiveValue)
}
