package unnamed

interface Flow<out T> {
    /**
     * Because T is declared out, a Flow of a subtype can be used where a Flow of its supertype is
     * expected.
     */
    public suspend fun collect(collector: r82<in T>)
}
