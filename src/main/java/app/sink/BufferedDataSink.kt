/*
 * DataSink that passes each chunk write straight to a DataWriter. Its factory keeps the key
 * material and builds a new writer at the requested offset.
 */
package app.sink

class BufferedDataSink(
    val sink: DataWriter,
) : DataSink {
    override fun writeChunk(
        offset: Int,
        data: ByteArray,
        count: Int,
    ) = sink.write(offset, data, count)

    class BufferedDataSinkFactory(
        key: String,
        ivd0: ByteArray,
        ivd1: ByteArray,
    ) : DataSink.DataSinkFactory {

        val factory = DataWriter.DataWriterFactory(key, ivd0, ivd1)

        override fun withOffset(offset: Long) =
            BufferedDataSink(DataWriter(factory.key, factory.iv, offset))
    }
}
