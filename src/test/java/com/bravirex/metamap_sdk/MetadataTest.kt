/*
 * Checks the Metadata builder and the ways its config travels. One built metadata is reused by all
 * three tests. Its known keys must land in typed config fields, while identityId, the user id and
 * the additional data are also gathered into a JSON string. The config must survive a JSON round
 * trip. A MetadataProxy of the config must also survive being written into and read back from a
 * Parcel inside an Intent, and resolve to the same config by its id.
 */
package com.bravirex.metamap_sdk

import android.content.Intent
import android.os.Parcel
import com.bravirex.metamap_sdk.Metadata.Companion.fromJson
import com.bravirex.metamap_sdk.Metadata.Companion.toJson
import com.bravirex.metamap_sdk.metadata.Environment
import com.bravirex.metamap_sdk.metadata.FontConfig
import com.bravirex.metamap_sdk.metadata.MetamapLanguage
import com.bravirex.metamap_sdk.metadata.UIConfig
import com.bravirex.sdk_components.common.models.clean.MetadataProxy
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MetadataTest {

    private val metadata = Metadata.Builder()
        .identityId("id-1")
        .uiConfig(UIConfig(MetamapLanguage.SPANISH, 0xFF0000, 0x00FF00, FontConfig("r.ttf", "b.ttf")))
        .with("MetaMapServer", "staging")
        .with("userId", "u-7")
        .additionalData("age", 30)
        .build()

    @Test
    fun builderRoutesKnownKeysIntoConfigAndKeepsTheRestAside() {
        val config = metadata.config
        assertEquals("id-1", config.identityId)
        assertEquals(Environment.Staging, config.environment)
        assertEquals(MetamapLanguage.SPANISH, config.language)
        assertEquals(0xFF0000, config.buttonColor)
        assertEquals(0x00FF00, config.buttonTextColor)
        assertEquals("r.ttf", config.regularFontName)
        assertEquals("b.ttf", config.boldFontName)
        val extra = JSONObject(config.additionalData!!)
        // identityId appears both as a config field and among the extra keys, while the
        // MetaMapServer entry and the UI config do not.
        assertEquals(setOf("identityId", "userId", "age"), extra.keys().asSequence().toSet())
        assertEquals("u-7", extra["userId"])
        assertEquals("staging", metadata.get<String>(Metadata.ENV_KEY))
        // The raw values stay readable through get: the server entry as it was given, and the
        // language as its id "es".
        assertEquals("es", metadata.get<String>(Metadata.KEY_FIXED_LANGUAGE))
    }

    @Test
    fun toJsonThenFromJsonGivesTheSameConfig() {
        assertEquals(metadata.config, metadata.toJson().fromJson().config)
    }

    @Test
    fun metadataProxySurvivesAParcelAsTheIntentExtra() {
        val parcel = Parcel.obtain()
        Intent().putExtra("ARG_METADATA", MetadataProxy(metadata.config)).writeToParcel(parcel, 0)
        // The parcel must be rewound to position 0 before reading, because writing leaves the
        // position at the end.
        parcel.setDataPosition(0)
        val proxy = Intent.CREATOR.createFromParcel(parcel)
            .getParcelableExtra("ARG_METADATA", MetadataProxy::class.java)!!
        parcel.recycle()
        assertEquals(metadata.config, proxy.config)
        // The config must also be recoverable from the proxy's id alone through configOf.
        assertEquals(metadata.config, MetadataProxy.configOf(proxy.id))
    }
}
