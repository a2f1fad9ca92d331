/*
 * An error constant that holds no usable value, because reading value always throws
 * UnsupportedOperationException; WithMessage, made through of, keeps one message string.
 */
package unnamed

/**
 * Represents an error constant.
 */
abstract class ErrorValue : ConstantValue<Unit>(Unit) {
    override val value: Unit
        get() = throw UnsupportedOperationException()

    class WithMessage(private val message: String) : ErrorValue() {
        override fun getType(module: ModuleDescriptor): KotlinType {
            // The same message becomes the error type's text and the toString result.
            return ErrorTypes.create(ErrorKind.ERROR_CONSTANT_VALUE, message)
        }

        override fun toString(): String {
            return message
        }
    }

    companion object {
        fun of(message: String): ErrorValue {
            return WithMessage(message)
        }
    }
}
