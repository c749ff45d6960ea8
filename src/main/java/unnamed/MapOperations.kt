/*
 * Builds the map's GraphQL traffic: the nearby-car candidates query, the reverse-geocoding
 * response and variables adapters, and the place search, plus parcel creators for map points and
 * thin API and repository holders. Each query takes its document text from OperationCompanion by
 * index (30 for candidates, 31 for places) and writes its own variables. Its adapter() wraps a
 * hand-written adapter with obj(false), which adds the object braces around the fields that
 * adapter reads or writes. The response adapters read with a loop over selectName, so unlisted
 * fields are skipped and a missing field keeps its initial value. Reverse geocoding nests
 * GeocodeResultAdapter, then PlacesItemAdapter, then CoordinatesObjectAdapter.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import io.reactivex.Single

// The map job's GraphQL operations: the nearby cars (candidates), the reverse geocoding of the pin
// and the place search, with the repositories and the Apollo names their first-commit files use.

typealias OperationInfo = OperationCompanion
typealias JsonOutput = JsonWriter
typealias ScalarAdapters = CustomScalarAdapters
typealias ResponseReader = JsonReader
typealias ResponseWriter = JsonWriter
typealias TypeAdapter<T> = Adapter<T>
typealias ResponseObjectAdapter = Adapter<Query.Data>
typealias PlaceDto = Place
typealias SearchFields = PlacesQuery

/**
 * Optional.presentIfNotNull gives Absent for null and Present otherwise. A serializer that writes
 * only Present values, as PlacesQuery's does, then leaves a null variable out instead of sending
 * an explicit JSON null.
 */
fun <T> T?.wrapNullable(): Optional<T?> = Optional.presentIfNotNull(this)

/** A mutation of the app's API (the presenter checks whether an operation is one). */
interface Mutation : com.apollographql.apollo3.api.Mutation<com.apollographql.apollo3.api.Mutation.Data>

/** A query of the app's API: its data under the operation's root. */
interface GraphQuery : Query<Query.Data> {
    // Every GraphQuery gets the same root: a field named data of object type Query, the same value
    // CandidatesRequest and PlacesQuery build for themselves.
    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()
}

object AdapterFactory {
    @Suppress("UNCHECKED_CAST")
    fun obj(adapter: Adapter<*>, buffered: Boolean): Adapter<Query.Data> = (adapter as Adapter<Query.Data>).obj(buffered)
}

/**
 * selectName returns the index of the next field whose name is in the list, skipping other fields,
 * and -1 once the object has no fields left; the adapters below loop on that.
 */
fun JsonReader.selectField(names: List<String>) = selectName(names)
val Location2.typename get() = __typename
val Location2.point get() = locationFragment

/** Creates the map's parcelable points (kind 2: GeoPoint, 27: a car of the candidates). */
class ParcelCreator<T>(private val kind: Int) : Parcelable.Creator<T> {
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(source: Parcel): T = when (kind) {
        2 -> GeoPoint(source.readDouble(), source.readDouble())
        else -> GeoPoint2(source.readString()!!, GeoPoint.CREATOR.createFromParcel(source), source.readFloat())
    } as T

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = arrayOfNulls<Any>(size) as Array<T?>
}

typealias IndexedParcelCreator<T> = ParcelCreator<T>

// ---- nearby cars ----

/** A car of the candidates as the response holds it: its id, location and bearing. */
data class RoutedLocation(val id: String, val location: Location2, val bearing: Double) {
    val placeId get() = id
}

/** A candidate of the response. */
class Candidate(val item: RoutedLocation)

/** The candidates query's data: the free cars around a point. */
class ResultList(val items: List<Candidate>) : Query.Data

/** A request the API client sends with the user's token. */
interface AuthenticatedRequest

/** The candidates: the free cars within reach of a point. */
class CandidatesRequest(val latitude: Double, val longitude: Double) : Query<ResultList>, AuthenticatedRequest {
    /**
     * Looks up the text under index 30 in OperationCompanion.DOCUMENTS; document() does not read
     * the flags argument.
     */
    override fun document() = OperationCompanion(30, 0).document()
    override fun name() = "Candidates"
    override fun id() = "candidates"
    override fun rootField() = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()
    /**
     * Unbuffered, so CandidatesAdapter takes fields in the order the server sends them, and obj
     * supplies the object's braces.
     */
    override fun adapter() = CandidatesAdapter.obj(false)
    /**
     * The names latitude and longitude must match the $latitude and $longitude variables that
     * document 30 declares as Float!.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("latitude").value(latitude)
        writer.name("longitude").value(longitude)
    }
}

object CandidatesAdapter : Adapter<ResultList> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResultList {
        var items: List<RoutedLocation> = emptyList()
        // selectName returns 0 each time the next field is candidates, the body consumes its
        // array, and -1 ends the loop at the end of the object. With no candidates field the list
        // stays empty, and with a repeated one the last wins. For example, {"candidates":[a,b]}
        // reads two RoutedLocation objects.
        while (reader.selectName(listOf("candidates")) == 0) items = LocationJsonAdapter.obj().list().fromJson(reader, customScalarAdapters)
        // Each RoutedLocation is wrapped in a Candidate, keeping the server's order.
        return ResultList(items.map { Candidate(it) })
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ResultList) {
        // Only the field is written; the braces come from the obj wrapper that adapter() returns.
        writer.name("candidates")
        LocationJsonAdapter.obj().list().toJson(writer, customScalarAdapters, value.items.map { it.item })
    }
}

/** The candidates' API: the app's GraphQL client for the API URL the preferences hold. */
class CandidatesApi {
    @Suppress("UNCHECKED_CAST")
    fun send(query: Query<*>): Single<ApiResponse<*>> = getClient(null).query(query as Query<Query.Data>).toRx().map { it }
    /**
     * The request must also be a Query, as CandidatesRequest is; otherwise the cast throws
     * ClassCastException before anything is sent.
     */
    fun sendAuthorized(query: AuthenticatedRequest): Single<ApiResponse<*>> = send(query as Query<*>)
}

class RemoteCandidateDataSource {
    val logger = TaggedLogger("CandidateDataSource")
    /**
     * Each call builds a new CandidatesApi.
     */
    fun api() = CandidatesApi()
}

class CandidateRepositoryImpl {
    val dataSource: Any = RemoteCandidateDataSource()
}

fun <T : Any> applySchedulers(single: Single<T>): Single<T> = single.withSchedulers()

// ---- reverse geocoding ----

/** The reverse geocoding's answer: the place at the point, if the server knows one. */
class PlaceResponse(val result: GeocodeResult?) : Query.Data
class GeocodeResult(val place: Place?)

object ReverseGeocodeQuery_ResponseAdapter : Adapter<PlaceResponse> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaceResponse {
        var result: GeocodeResult? = null
        // Uses the same loop as the candidates adapter: result stays null when the field is
        // missing, and nullable() turns a JSON null into null.
        while (reader.selectName(listOf("result")) == 0) result = GeocodeResultAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        return PlaceResponse(result)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlaceResponse) {
        writer.name("result")
        // nullable() writes a JSON null when there is no result.
        GeocodeResultAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.result)
    }
}

object GeocodeResultAdapter : Adapter<GeocodeResult> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GeocodeResult {
        var place: Place? = null
        while (reader.selectName(listOf("place")) == 0) place = PlacesItemAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        return GeocodeResult(place)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GeocodeResult) {
        writer.name("place")
        PlacesItemAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.place)
    }
}

object ReverseGeocodeQuery_VariablesAdapter {
    /**
     * Writes the two coordinates as doubles, matching the Float! variables $latitude and
     * $longitude of document 6.
     */
    fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReverseGeocodeQuery) {
        writer.name("latitude")
        DoubleAdapter.toJson(writer, customScalarAdapters, value.latitude)
        writer.name("longitude")
        DoubleAdapter.toJson(writer, customScalarAdapters, value.longitude)
    }
}

interface GeocodingRepository

class GeocodingApiImpl {
    val logger = TaggedLogger("GeocodingApi")
    fun client(): ApolloClient = getClient(null)
}

class GeocodingRepositoryImpl : GeocodingRepository {
    /**
     * The API object is built on the first read of apiLazy.value and reused after that; Kotlin's
     * default lazy synchronizes that first build.
     */
    val apiLazy: Lazy<Any?> = lazy { GeocodingApiImpl() }
}

// ---- place search ----

/** The place search's data. */
class PlacesData(val places: List<*>) : Query.Data

/** A place of the answers (the search's and the reverse geocoding's). */
object PlacesItemAdapter : Adapter<Place> {
    /**
     * The list order fixes the indices selectName returns, which the when below maps to fields: 0
     * id, 1 name, 2 region, 3 location, 4 kind.
     */
    private val NAMES = listOf("id", "name", "region", "location", "kind")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Place {
        var id: String? = null
        var name: String? = null
        var region: String? = null
        var location: GeoPoint? = null
        var kind: String? = null
        // Reads until selectName returns -1 at the end of the object; each match is handled on its
        // own, so the fields may arrive in any order.
        while (true) {
            when (reader.selectName(NAMES)) {
                0 -> id = StringAdapter.nullable().fromJson(reader, customScalarAdapters)
                // name uses the non-null StringAdapter, so unlike the other fields it fails on a
                // JSON null.
                1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> region = StringAdapter.nullable().fromJson(reader, customScalarAdapters)
                3 -> location = CoordinatesObjectAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                4 -> kind = StringAdapter.nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // name!! throws NullPointerException if the object had no name field, and a missing kind
        // falls back to "location". For example, {"name":"Home"} gives Place(null, "Home", null,
        // null, "location").
        return Place(id, name!!, region, location, kind ?: "location")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Place) {
        writer.name("id")
        StringAdapter.nullable().toJson(writer, customScalarAdapters, value.id)
        writer.name("name").value(value.name)
        writer.name("region")
        StringAdapter.nullable().toJson(writer, customScalarAdapters, value.region)
        writer.name("location")
        CoordinatesObjectAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.location)
        writer.name("kind").value(value.kind)
    }
}

/** The location fragment's adapter (CoordinatesAdapter) as an Adapter. */
object CoordinatesObjectAdapter : Adapter<Coordinates> {
    /**
     * Both directions pass through to CoordinatesAdapter unchanged; this object gives it the
     * Adapter<Coordinates> type that obj() and nullable() extend.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters) = CoordinatesAdapter.fromJson(reader, customScalarAdapters)
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Coordinates) =
        CoordinatesAdapter.toJson(writer, customScalarAdapters, value)
}

/** The place search: the places whose name matches the term, nearest to the point first. */
class PlacesQuery(
    val token: String,
    val term: String,
    val latitude: Optional<Double?>,
    val longitude: Optional<Double?>,
) : Query<PlacesData> {
    /**
     * Index 31 holds the places2 query, whose latitude and longitude are optional Float variables.
     */
    override fun document() = OperationCompanion(31, 0).document()
    override fun name() = "Places"
    override fun id() = "places"
    override fun rootField() = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()
    override fun adapter() = PlacesQueryAdapter.obj(false)
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("token").value(token)
        // token and term are always written. Latitude and longitude are written only when Present:
        // Absent leaves the key out, and Present(null) sends an explicit null.
        writer.name("term").value(term)
        (latitude as? Optional.Present)?.let { writer.name("latitude"); DoubleAdapter.nullable().toJson(writer, customScalarAdapters, it.value) }
        (longitude as? Optional.Present)?.let { writer.name("longitude"); DoubleAdapter.nullable().toJson(writer, customScalarAdapters, it.value) }
    }
}

/**
 * Exposes Apollo's DoubleAdapter as a property on Adapters.
 */
val Adapters.DoubleAdapter: Adapter<Double> get() = com.apollographql.apollo3.api.DoubleAdapter
