/*
 * Describes the PaymentCardSetup GraphQL mutation, which takes no variables. It supplies the
 * operation id, name, document text and root field, plus the adapter that parses its
 * PaymentCardSetupRoot result.
 */
package unnamed

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectAdapter as ObjectAdapter4
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonWriter

class PaymentCardSetupQuery() : Mutation<PaymentCardSetupRoot> {
    override fun adapter(): ObjectAdapter4<PaymentCardSetupRoot> {
        return OperatorFactory.wrapBoolean(PaymentCardSetupAdapter, false)
    }

    override fun document(): String {
        // The document text comes from the single ObjectAdapter5 instance held in the companion.
        return version.document()
    }

    /**
     * Nothing is written because the operation declares no variables.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    }

    /**
     * Because an instance carries no state, any two instances are equal. hashCode is taken from
     * the class, so it agrees with equals.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && other.javaClass == this.javaClass
    }

    override fun hashCode(): Int {
        return PaymentCardSetupQuery::class.hashCode()
    }

    companion object {
        val version = ObjectAdapter5(1, 0)
    }

    override fun id(): String {
        return "7a0eef17c3ef017953218444ed48983ef6eb6b46ad42a4071c522ea65802bd3b"
    }

    override fun name(): String {
        return "PaymentCardSetup"
    }

    /**
     * The root field is named data and has type Mutation.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()
}
