/*
 * Branches of createFromParcel and newArray keyed by the same creatorType as ParcelCreators: kinds
 * 0 to 24 rebuild media-session, saved-state and list-layout state, and kinds 26 to 28 and the
 * fallback rebuild place and order data. Each branch reads values in the exact order they were
 * written, so moving one read shifts every later field. Several branches read nested objects
 * through other creators or through readParcelable with a class loader. A kind added to
 * createFromParcel needs a matching newArray branch that returns an array of the same class.
 */
package unnamed

// The kinds of ParcelCreators that do not compile yet: the media-session, saved-state and layout
// states (library copies) and the app's Bounds, GeoPoint2, PlaceDetails and OrderSession. Each goes
// back into its when in ParcelCreators.kt once it compiles, with the imports below.

import android.content.Intent
import android.content.IntentSender
import android.media.MediaDescription
import android.net.Uri
import android.os.Build
import android.os.ResultReceiver
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.ParcelableVolumeInfo
import android.support.v4.media.session.PlaybackStateCompat
import androidx.versionedparcelable.ParcelImpl

// createFromParcel:
            0 -> return MediaBrowserCompat.MediaItem(source)
            /**
             * Copies a platform MediaDescription into a MediaDescriptionCompat and returns null if
             * none was read. The media URI can come from the extras or, from API 23, from the
             * description itself.
             */
            1 -> {
                val description = MediaDescription.CREATOR.createFromParcel(source)
                if (description != null) {
                    val builder = MediaDescriptionBuilder()
                    builder.mediaId = description.mediaId
                    builder.title = description.title
                    builder.subtitle = description.subtitle
                    builder.description = description.description
                    builder.iconBitmap = description.iconBitmap
                    builder.iconUri = description.iconUri
                    var extras = description.extras
                    val mediaUri: Uri? = if (extras != null) {
                        // The class loader lets the extras Bundle unparcel the stored Uri; with no
                        // extras, no URI is looked up.
                        extras.classLoader = MediaSessionSupport::class.java.classLoader
                        extras.getParcelable<Uri>("android.support.v4.media.description.MEDIA_URI")
                    } else {
                        null
                    }
                    if (mediaUri != null) {
                        // mediaUri is only non-null when extras was, so the !! holds here. If the
                        // extras held just the MEDIA_URI and NULL_BUNDLE_FLAG keys (size 2), they
                        // become null; otherwise both keys are removed and the rest is kept. For
                        // example, {MEDIA_URI, NULL_BUNDLE_FLAG} gives null, and {MEDIA_URI, k}
                        // gives {k}.
                        if (extras!!.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG") && extras.size() == 2) {
                            extras = null
                        } else {
                            extras.remove("android.support.v4.media.description.MEDIA_URI")
                            extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                        }
                    }
                    builder.extras = extras
                    // A URI from the extras wins; otherwise, from API 23, the description's own
                    // mediaUri is used, and below 23 it stays unset.
                    if (mediaUri != null) {
                        builder.mediaUri = mediaUri
                    } else if (Build.VERSION.SDK_INT >= 23) {
                        builder.mediaUri = description.mediaUri
                    }
                    val result = MediaDescriptionCompat(builder.mediaId, builder.title, builder.subtitle, builder.description, builder.iconBitmap, builder.iconUri, builder.extras, builder.mediaUri)
                    result.j = description
                    return result
                } else {
                    return null
                }
            }
            2 -> return MediaMetadataCompat(source)
            3 -> {
                // An int is read first, then a float, for the two RatingCompat constructor
                // arguments.
                val versionedRating = source.readInt()
                val value = source.readFloat()
                return RatingCompat(versionedRating, value)
            }
            4 -> return MediaSessionCompat.QueueItem(source)
            5 -> {
                val res = MediaSessionCompat.ResultReceiverWrapper()
                res.a = ResultReceiver.CREATOR.createFromParcel(source)
                return res
            }
            6 -> {
                // Read with a null class loader, so the default loader resolves the inner token's
                // class.
                val token = source.readParcelable<Parcelable?>(null)
                return MediaSessionCompat.Token(token)
            }
            7 -> {
                val info = ParcelableVolumeInfo()
                // Five ints in this fixed field order; it must match the order used when the info
                // was written.
                info.a = source.readInt()
                info.c = source.readInt()
                info.d = source.readInt()
                info.e = source.readInt()
                info.b = source.readInt()
                return info
            }
            8 -> return PlaybackStateCompat(source)
            9 -> return SavedParcelState(source)
            10 -> return ParcelledResult(source)
            11 -> {
                // The IntentSender must be present, or the !! throws; the Intent may be null, and
                // two ints follow it.
                val sender = source.readParcelable<IntentSender>(IntentSender::class.java.classLoader)!!
                return SenderLaunchRequest(sender, source.readParcelable<Intent>(Intent::class.java.classLoader), source.readInt(), source.readInt())
            }
            12 -> {
                val result = SavedIntValue()
                result.value = source.readInt()
                return result
            }
            13 -> {
                val res = SavedFlagState(source)
                // The byte is read after SavedFlagState(source) returns, so it sits after whatever
                // that constructor reads; any nonzero byte means true.
                res.flag = source.readByte() != 0.toByte()
                return res
            }
            14 -> {
                val result = source.readInt()
                return ParcelableIntValue(result)
            }
            15 -> {
                val result = source.readFloat()
                return ParcelableFloatState(result)
            }
            16 -> {
                val result = source.readInt()
                return ParcelableIntState(result)
            }
            17 -> {
                val result = source.readLong()
                return ParcelableLongState(result)
            }
            18 -> {
                val result = SavedIndexState(source)
                result.index = source.readInt()
                return result
            }
            19 -> return BackStackEntryState(source)
            20 -> {
                val result = LinearLayoutSavedState()
                result.anchorPosition = source.readInt()
                result.anchorOffset = source.readInt()
                // The boolean was stored as an int, and only 1 reads as true.
                result.anchorLayoutFromEnd = source.readInt() == 1
                return result
            }
            21 -> {
                val result = FullSpanRecord()
                result.position = source.readInt()
                result.gapDir = source.readInt()
                result.hasUnwantedGapAfter = source.readInt() == 1
                // A count of zero or less reads no array and leaves gapPerSpan unset. A count of 3
                // allocates IntArray(3), and Parcel.readIntArray then needs the stored array
                // length to equal 3.
                val count_assigned_items = source.readInt()
                if (count_assigned_items > 0) {
                    val gapPerSpan = IntArray(count_assigned_items)
                    result.gapPerSpan = gapPerSpan
                    source.readIntArray(gapPerSpan)
                }
                return result
            }
            22 -> {
                val result = StaggeredLayoutSavedState()
                result.anchorPosition = source.readInt()
                result.visibleAnchorPosition = source.readInt()
                // Each size comes before its array, and the array is read only when the size is
                // positive, so a zero size leaves spanOffsets or spanLookup unset.
                result.spanOffsetsSize = source.readInt()
                if (result.spanOffsetsSize > 0) {
                    val spanOffsets = IntArray(result.spanOffsetsSize)
                    result.spanOffsets = spanOffsets
                    source.readIntArray(spanOffsets)
                }
                result.spanLookupSize = source.readInt()
                if (result.spanLookupSize > 0) {
                    val spanLookup = IntArray(result.spanLookupSize)
                    result.spanLookup = spanLookup
                    source.readIntArray(spanLookup)
                }
                result.reverseLayout = source.readInt() == 1
                result.anchorLayoutFromEnd = source.readInt() == 1
                result.lastLayoutRtl = source.readInt() == 1
                // The list is read with FullSpanRecord's class loader so that its FullSpanRecord
                // elements can be loaded.
                result.fullSpanItems = source.readArrayList(FullSpanRecord::class.java.classLoader)
                return result
            }
            23 -> return ParcelImpl(source)
            24 -> {
                // Three nullable callbacks come back through Java serialization in the order
                // encoder, decoder, mapper.
                val encoder = source.readSerializable() as (() -> Unit)?
                val decoder = source.readSerializable() as ((Unit) -> Unit)?
                val mapper = source.readSerializable() as ((Unit) -> Unit)?
                return SerializableCallbacks(encoder, decoder, mapper)
            }
            26 -> {
                // Four doubles in the order west, south, east, north.
                val west = source.readDouble()
                val south = source.readDouble()
                val east = source.readDouble()
                val north = source.readDouble()
                return Bounds(west, south, east, north)
            }
            27 -> {
                val placeId = source.readString()
                // The location is read inline with GeoPoint's creator, with no presence int before
                // it, unlike the nullable fields of kind 28.
                val location = GeoPoint.CREATOR.createFromParcel(source)
                val accuracy = source.readFloat()
                return GeoPoint2(placeId, location, accuracy)
            }
            28 -> {
                val sessionId = source.readString()
                val placeType = source.readString()
                val city = source.readString()
                val country = source.readString()
                // An int comes before each nullable object: 0 means absent and nothing more is
                // read for it, and any other value means the object follows. For example, 0 for
                // bounds and then 1 for location reads only a GeoPoint before the name.
                val bounds = if(source.readInt() == 0) null else Bounds.CREATOR.createFromParcel(source)
                val location = if(source.readInt() == 0) null else GeoPoint.CREATOR.createFromParcel(source)
                val name = source.readString()
                return PlaceDetails(sessionId, placeType, city, country, bounds, location, name)
            }
            else -> {
                // Any kind not matched above rebuilds an OrderSession from four nested
                // parcelables, read in the order place details, order, user details, mode config,
                // each with OrderSession's class loader.
                val result = source.readParcelable<PlaceDetails>(OrderSession::class.java.classLoader)
                return OrderSession(result, source.readParcelable<Order3>(OrderSession::class.java.classLoader),
                        source.readParcelable<UserDetails>(OrderSession::class.java.classLoader),
                        source.readParcelable<ModeConfig>(OrderSession::class.java.classLoader))
            }

// newArray:
            0 ->  arrayOfNulls<MediaBrowserCompat.MediaItem?>(size)
            /**
             * Each kind returns a null-filled array of the class that its createFromParcel branch
             * builds, and the fallback gives OrderSession arrays.
             */
            1 ->  arrayOfNulls<MediaDescriptionCompat?>(size)
            2 ->  arrayOfNulls<MediaMetadataCompat?>(size)
            3 ->  arrayOfNulls<RatingCompat?>(size)
            4 ->  arrayOfNulls<MediaSessionCompat.QueueItem?>(size)
            5 ->  arrayOfNulls<MediaSessionCompat.ResultReceiverWrapper?>(size)
            6 ->  arrayOfNulls<MediaSessionCompat.Token?>(size)
            7 ->  arrayOfNulls<ParcelableVolumeInfo?>(size)
            8 ->  arrayOfNulls<PlaybackStateCompat?>(size)
            9 ->  arrayOfNulls<SavedParcelState?>(size)
            10 ->  arrayOfNulls<ParcelledResult?>(size)
            11 ->  arrayOfNulls<SenderLaunchRequest?>(size)
            12 ->  arrayOfNulls<SavedIntValue?>(size)
            13 ->  arrayOfNulls<SavedFlagState?>(size)
            14 ->  arrayOfNulls<ParcelableIntValue?>(size)
            15 ->  arrayOfNulls<ParcelableFloatState?>(size)
            16 ->  arrayOfNulls<ParcelableIntState?>(size)
            17 ->  arrayOfNulls<ParcelableLongState?>(size)
            18 ->  arrayOfNulls<SavedIndexState?>(size)
            19 ->  arrayOfNulls<BackStackEntryState?>(size)
            20 ->  arrayOfNulls<LinearLayoutSavedState?>(size)
            21 ->  arrayOfNulls<FullSpanRecord?>(size)
            22 ->  arrayOfNulls<StaggeredLayoutSavedState?>(size)
            23 ->  arrayOfNulls<ParcelImpl?>(size)
            24 ->  arrayOfNulls<SerializableCallbacks?>(size)
            26 ->  arrayOfNulls<Bounds?>(size)
            27 ->  arrayOfNulls<GeoPoint2?>(size)
            28 ->  arrayOfNulls<PlaceDetails?>(size)
            else ->  arrayOfNulls<OrderSession?>(size)
