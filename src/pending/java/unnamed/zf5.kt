package unnamed

object zf5 : ca2<vf5> {
    /**
     * Serial name "kotlin.UInt"; both read and write pass this same descriptor.
     */
    override val descriptor = p("kotlin.UInt", i32.a)
    override fun deserialize(decoder: hr0): vf5 {
        return vf5(decoder.r(descriptor).n())
    }

    override fun serialize(encoder: v81, value: vf5) {
        encoder.l(descriptor).p(value.a)
    }
}
