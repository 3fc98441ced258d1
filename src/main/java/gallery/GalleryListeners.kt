package gallery

/** The gallery screen, as its image adapter is handed it. */
interface GalleryListeners
