package reader

/** An item for the reader engine; its [tag] names which one it is (a ReaderItemTag). */
class EventModel(val tag: Any?)
