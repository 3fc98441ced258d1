package app.mergeapp

/** Told which store was picked in the store list. */
interface MergeAppListener {
    /**
     * storeData carries the picked store's own client id and secret.
     */
    fun onStoreConnected(storeData: MultiSiteItem)
}
