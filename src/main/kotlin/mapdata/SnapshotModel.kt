package mapdata

/** What a map marker's view shows before it is drawn into the marker's image. */
interface SnapshotModel {
    /**
     * A null label is drawn as an empty string.
     */
    val label: String?
}
