package unnamed

object ULongSerializer: ca2<ULong> {
    override val descriptor: wm4 = tr1.p("kotlin.ULong", mq2.a)
    /**
     * ULong values above Long.MAX_VALUE are written as negative Longs.
     */
    override fun serialize(encoder: v81, value: ULong) = encoder.l(descriptor).r(value.toLong())
    override fun deserialize(decoder: hr0): ULong = decoder.r(descriptor).x().toULong()
}
