package app.ui3

private class PairDispatchAction(
    private val pairs: List<Pair<Any?, Any?>>,
    private val branch: Int,
    private val callback: (Any?, Any?) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        // Branches 0 and 2 dispatch the first pair, every other branch the second.
        val pick = if (branch == 0 || branch == 2) 0 else 1
        // For branches other than 0 and 2, pairs must hold at least two entries, or this throws.
        val entry = pairs[pick]
        callback(entry.first, entry.second)
    }
}
