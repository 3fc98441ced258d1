package app.listeners

/** Told when the admin API refuses the admin token (AllAppsPagingSource). */
interface AllAppsListener {
    /**
     * This is the only report of a refused token, and no error detail is passed.
     */
    fun onSessionExpired()
}
