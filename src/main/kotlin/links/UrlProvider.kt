package links

/** A web page of the company that the app opens in the browser. */
interface UrlProvider {
    /**
     * Each implementation returns the address of one page.
     */
    fun getUrl(): String
}
