/*
 * Serves the app's bundled script and JSON assets to the Titanium runtime from one in-memory byte
 * blob instead of separate files. At class load, one long string is encoded to bytes and a fixed
 * table maps each asset path to an offset and length inside those bytes. When the runtime asks for
 * an asset, readAsset first stops the process if a debugger is attached to a production build,
 * then finds the path's range. It passes the whole blob plus that range to
 * TiVerify.filterDataInRange, found by reflection, and turns the returned bytes into a String. All
 * state is static and is only read after class initialisation.
 */
package com.brividex.cleanapppartner;

import android.os.Debug;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.TiApplication;

/**
 * Plugged into KrollAssetHelper as its AssetCrypt, so the runtime's asset reads go through
 * readAsset rather than the APK's asset files.
 */
public class AssetCryptImpl implements KrollAssetHelper.AssetCrypt {
    /**
     * Log tag used by both error messages in this class.
     */
    private static final String TAG = "AssetCryptImpl";


    /**
     * ISO-8859-1 maps each char from 0 to 255 to exactly one byte, so the blob has one byte per
     * char of the string. Static fields initialise in textual order, so this blob exists before
     * the range table on the next line. Offsets in that table index straight into this array, and
     * the whole array is passed on every read.
     */
    private static final byte[] assetsBytes = Charset.forName("ISO-8859-1").encode(initAssetsBytes()).array();
    /**
     * Path-to-range lookup built once at class load; readAsset only reads it.
     */
    private static final Map<String, Range> assets = initAssets();

    /**
     * Builds the fixed table of asset paths and their slices of assetsBytes. The ranges are laid
     * end to end: each offset is the previous offset plus the previous length. For example,
     * alloy/CFG.js is 0 plus 208, so app.js starts at 208. Then 208 plus 9216 gives 9424, where
     * alloy/backbone.js starts. The last entry, _app_props_.json, runs from 856384 for 448 bytes,
     * so the table covers bytes 0 to 856832. Adding, removing or resizing an entry means shifting
     * every later offset to match the blob.
     */
    private static Map<String, Range> initAssets() {
        Map<String, Range> map = new HashMap<>();
        // Keys are matched exactly and are case-sensitive, with no leading slash. A request for
        // "/app.js" or "App.js" finds nothing.
        map.put("alloy/CFG.js", new Range(0,208));
        map.put("app.js", new Range(208,9216));
        map.put("alloy/backbone.js", new Range(9424,48064));
        map.put("alloy/constants.js", new Range(57488,7792));
        map.put("alloy/controllers/BaseController.js", new Range(65280,14976));
        map.put("alloy/controllers/activityIndicator.js", new Range(80256,2256));
        map.put("alloy/controllers/cancel.js", new Range(82512,3376));
        map.put("alloy/controllers/chat.js", new Range(85888,5920));
        map.put("alloy/controllers/cleanICfind.js", new Range(91808,2752));
        map.put("alloy/controllers/cleanICfinding.js", new Range(94560,1920));
        map.put("alloy/controllers/cleanLocation.js", new Range(96480,14400));
        map.put("alloy/controllers/cleanOnTheWay.js", new Range(110880,3824));
        map.put("alloy/controllers/cleanPCHelp.js", new Range(114704,4128));
        map.put("alloy/controllers/cleanPCReceipt.js", new Range(118832,1888));
        map.put("alloy/controllers/cleanPayment.js", new Range(120720,1808));
        map.put("alloy/controllers/cleanPostClean.js", new Range(122528,6000));
        map.put("alloy/controllers/cleanProfile.js", new Range(128528,4640));
        map.put("alloy/controllers/cleanProfileBar.js", new Range(133168,1328));
        map.put("alloy/controllers/cleanSummary.js", new Range(134496,4336));
        map.put("alloy/controllers/cleanUpcoming.js", new Range(138832,2208));
        map.put("alloy/controllers/forgottenPassword.js", new Range(141040,3168));
        map.put("alloy/controllers/home.js", new Range(144208,48992));
        map.put("alloy/controllers/inbox.js", new Range(193200,5888));
        map.put("alloy/controllers/index.js", new Range(199088,22032));
        map.put("alloy/controllers/listCleans.js", new Range(221120,4464));
        map.put("alloy/controllers/listReviews.js", new Range(225584,1936));
        map.put("alloy/controllers/login.js", new Range(227520,5152));
        map.put("alloy/controllers/messages.js", new Range(232672,2896));
        map.put("alloy/controllers/notifications.js", new Range(235568,3984));
        map.put("alloy/controllers/partnerAgenda.js", new Range(239552,9376));
        map.put("alloy/controllers/partnerAvailability.js", new Range(248928,3648));
        map.put("alloy/controllers/partnerAvailabilityEdit.js", new Range(252576,4048));
        map.put("alloy/controllers/partnerAvailabilityRecur.js", new Range(256624,9552));
        map.put("alloy/controllers/partnerHeader.js", new Range(266176,5024));
        map.put("alloy/controllers/partnerLogin.js", new Range(271200,2992));
        map.put("alloy/controllers/partnerRequest.js", new Range(274192,5936));
        map.put("alloy/controllers/partnerTutorial.js", new Range(280128,4208));
        map.put("alloy/controllers/partnerUpcoming.js", new Range(284336,11296));
        map.put("alloy/controllers/receipt.js", new Range(295632,9760));
        map.put("alloy/controllers/register.js", new Range(305392,4816));
        map.put("alloy/controllers/registerAdditional.js", new Range(310208,4688));
        map.put("alloy/controllers/registerAddress.js", new Range(314896,5136));
        map.put("alloy/controllers/registerDetails.js", new Range(320032,7232));
        map.put("alloy/controllers/registerId.js", new Range(327264,3488));
        map.put("alloy/controllers/registerLanguages.js", new Range(330752,3952));
        map.put("alloy/controllers/registerMobile.js", new Range(334704,2432));
        map.put("alloy/controllers/registerMore.js", new Range(337136,3664));
        map.put("alloy/controllers/registerProfile.js", new Range(340800,3776));
        map.put("alloy/controllers/registerSecurity.js", new Range(344576,3872));
        map.put("alloy/controllers/registration1.js", new Range(348448,3392));
        map.put("alloy/controllers/registration2.js", new Range(351840,1680));
        map.put("alloy/controllers/review.js", new Range(353520,6624));
        map.put("alloy/controllers/yourCleans.js", new Range(360144,3856));
        map.put("alloy/styles/activityIndicator.js", new Range(364000,3488));
        map.put("alloy/styles/cancel.js", new Range(367488,3632));
        map.put("alloy/styles/chat.js", new Range(371120,3568));
        map.put("alloy/styles/cleanICfind.js", new Range(374688,3120));
        map.put("alloy/styles/cleanICfinding.js", new Range(377808,3152));
        map.put("alloy/styles/cleanLocation.js", new Range(380960,4016));
        map.put("alloy/styles/cleanOnTheWay.js", new Range(384976,3344));
        map.put("alloy/styles/cleanPCHelp.js", new Range(388320,4160));
        map.put("alloy/styles/cleanPCReceipt.js", new Range(392480,3392));
        map.put("alloy/styles/cleanPayment.js", new Range(395872,3136));
        map.put("alloy/styles/cleanPostClean.js", new Range(399008,4528));
        map.put("alloy/styles/cleanProfile.js", new Range(403536,4848));
        map.put("alloy/styles/cleanProfileBar.js", new Range(408384,2992));
        map.put("alloy/styles/cleanSummary.js", new Range(411376,3456));
        map.put("alloy/styles/cleanUpcoming.js", new Range(414832,3040));
        map.put("alloy/styles/forgottenPassword.js", new Range(417872,3712));
        map.put("alloy/styles/home.js", new Range(421584,8000));
        map.put("alloy/styles/inbox.js", new Range(429584,4032));
        map.put("alloy/styles/index.js", new Range(433616,3200));
        map.put("alloy/styles/listCleans.js", new Range(436816,3648));
        map.put("alloy/styles/listReviews.js", new Range(440464,3088));
        map.put("alloy/styles/login.js", new Range(443552,3712));
        map.put("alloy/styles/messages.js", new Range(447264,2896));
        map.put("alloy/styles/notifications.js", new Range(450160,2896));
        map.put("alloy/styles/partnerAgenda.js", new Range(453056,5360));
        map.put("alloy/styles/partnerAvailability.js", new Range(458416,2944));
        map.put("alloy/styles/partnerAvailabilityEdit.js", new Range(461360,3936));
        map.put("alloy/styles/partnerAvailabilityRecur.js", new Range(465296,3856));
        map.put("alloy/styles/partnerHeader.js", new Range(469152,4560));
        map.put("alloy/styles/partnerLogin.js", new Range(473712,3008));
        map.put("alloy/styles/partnerRequest.js", new Range(476720,3568));
        map.put("alloy/styles/partnerTutorial.js", new Range(480288,3088));
        map.put("alloy/styles/partnerUpcoming.js", new Range(483376,5744));
        map.put("alloy/styles/receipt.js", new Range(489120,4592));
        map.put("alloy/styles/register.js", new Range(493712,3280));
        map.put("alloy/styles/registerAdditional.js", new Range(496992,3936));
        map.put("alloy/styles/registerAddress.js", new Range(500928,3184));
        map.put("alloy/styles/registerDetails.js", new Range(504112,3184));
        map.put("alloy/styles/registerId.js", new Range(507296,3760));
        map.put("alloy/styles/registerLanguages.js", new Range(511056,3184));
        map.put("alloy/styles/registerMobile.js", new Range(514240,3328));
        map.put("alloy/styles/registerMore.js", new Range(517568,3184));
        map.put("alloy/styles/registerProfile.js", new Range(520752,4000));
        map.put("alloy/styles/registerSecurity.js", new Range(524752,3808));
        map.put("alloy/styles/registration1.js", new Range(528560,2880));
        map.put("alloy/styles/registration2.js", new Range(531440,2880));
        map.put("alloy/styles/review.js", new Range(534320,4624));
        map.put("alloy/styles/yourCleans.js", new Range(538944,4144));
        map.put("alloy/sync/localStorage.js", new Range(543088,1888));
        map.put("alloy/sync/properties.js", new Range(544976,1792));
        map.put("alloy/sync/sql.js", new Range(546768,12048));
        map.put("alloy/underscore.js", new Range(558816,45504));
        map.put("alloy/widget.js", new Range(604320,1456));
        map.put("alloy/widgets/UIAddressForm/controllers/widget.js", new Range(605776,3248));
        map.put("alloy/widgets/UIAddressForm/styles/widget.js", new Range(609024,3808));
        map.put("alloy/widgets/UIAddressRow/controllers/widget.js", new Range(612832,2080));
        map.put("alloy/widgets/UIAddressRow/styles/widget.js", new Range(614912,3888));
        map.put("alloy/widgets/UIAgendaMonth/controllers/widget.js", new Range(618800,2160));
        map.put("alloy/widgets/UIAgendaMonth/styles/widget.js", new Range(620960,4192));
        map.put("alloy/widgets/UIAvailabilityRow/controllers/widget.js", new Range(625152,2976));
        map.put("alloy/widgets/UIAvailabilityRow/styles/widget.js", new Range(628128,4256));
        map.put("alloy/widgets/UIBookingRow/controllers/widget.js", new Range(632384,8704));
        map.put("alloy/widgets/UIBookingRow/styles/widget.js", new Range(641088,5920));
        map.put("alloy/widgets/UIBraintree/controllers/widget.js", new Range(647008,2896));
        map.put("alloy/widgets/UIBraintree/styles/widget.js", new Range(649904,3744));
        map.put("alloy/widgets/UIButton/controllers/widget.js", new Range(653648,3312));
        map.put("alloy/widgets/UIButton/styles/widget.js", new Range(656960,3888));
        map.put("alloy/widgets/UIChatBubble/controllers/widget.js", new Range(660848,2768));
        map.put("alloy/widgets/UIChatBubble/styles/widget.js", new Range(663616,4320));
        map.put("alloy/widgets/UICleanerProgress/controllers/widget.js", new Range(667936,2656));
        map.put("alloy/widgets/UICleanerProgress/styles/widget.js", new Range(670592,4368));
        map.put("alloy/widgets/UIFooterShelf/controllers/widget.js", new Range(674960,1376));
        map.put("alloy/widgets/UIFooterShelf/styles/widget.js", new Range(676336,3552));
        map.put("alloy/widgets/UIHeader/controllers/widget.js", new Range(679888,1344));
        map.put("alloy/widgets/UIHeader/styles/widget.js", new Range(681232,3536));
        map.put("alloy/widgets/UILabel/controllers/widget.js", new Range(684768,1344));
        map.put("alloy/widgets/UILabel/styles/widget.js", new Range(686112,3536));
        map.put("alloy/widgets/UIMap/controllers/widget.js", new Range(689648,2512));
        map.put("alloy/widgets/UIMap/styles/widget.js", new Range(692160,3536));
        map.put("alloy/widgets/UIMapAnnotations/controllers/widget.js", new Range(695696,1376));
        map.put("alloy/widgets/UIMapAnnotations/styles/widget.js", new Range(697072,3552));
        map.put("alloy/widgets/UIMenu/controllers/widget.js", new Range(700624,1344));
        map.put("alloy/widgets/UIMenu/styles/widget.js", new Range(701968,3536));
        map.put("alloy/widgets/UIMessageRow/controllers/widget.js", new Range(705504,4128));
        map.put("alloy/widgets/UIMessageRow/styles/widget.js", new Range(709632,5088));
        map.put("alloy/widgets/UIOptionRow/controllers/widget.js", new Range(714720,5248));
        map.put("alloy/widgets/UIOptionRow/styles/widget.js", new Range(719968,4640));
        map.put("alloy/widgets/UIPickerPopup/controllers/widget.js", new Range(724608,4064));
        map.put("alloy/widgets/UIPickerPopup/styles/widget.js", new Range(728672,3824));
        map.put("alloy/widgets/UIProfileBar/controllers/widget.js", new Range(732496,9168));
        map.put("alloy/widgets/UIProfileBar/styles/widget.js", new Range(741664,5056));
        map.put("alloy/widgets/UISelectField/controllers/widget.js", new Range(746720,3152));
        map.put("alloy/widgets/UISelectField/styles/widget.js", new Range(749872,4336));
        map.put("alloy/widgets/UIStarRating/controllers/widget.js", new Range(754208,1360));
        map.put("alloy/widgets/UIStarRating/styles/widget.js", new Range(755568,3552));
        map.put("alloy/widgets/UISuggestionTable/controllers/widget.js", new Range(759120,3920));
        map.put("alloy/widgets/UISuggestionTable/styles/widget.js", new Range(763040,3968));
        map.put("alloy/widgets/UISummaryRow/controllers/widget.js", new Range(767008,2704));
        map.put("alloy/widgets/UISummaryRow/styles/widget.js", new Range(769712,4112));
        map.put("alloy/widgets/UITextField/controllers/widget.js", new Range(773824,4208));
        map.put("alloy/widgets/UITextField/styles/widget.js", new Range(778032,4016));
        map.put("alloy/widgets/UIToggleField/controllers/widget.js", new Range(782048,1760));
        map.put("alloy/widgets/UIToggleField/styles/widget.js", new Range(783808,3936));
        map.put("alloy.js", new Range(787744,11440));
        map.put("datacom.js", new Range(799184,22880));
        map.put("exif.js", new Range(822064,16512));
        map.put("geolocation.brividex.js", new Range(838576,5360));
        map.put("ski.utils.js", new Range(843936,5840));
        map.put("wingee.utils.js", new Range(849776,6608));
        // The app properties JSON is served through the same path as the scripts, so it also has
        // to be inside the blob.
        map.put("_app_props_.json", new Range(856384,448));
        // The unmodifiable wrapper makes any put or remove through the assets field throw
        // UnsupportedOperationException. The table can't be changed after load.
        return Collections.unmodifiableMap(map);
    }


    /**
     * Blank placeholder for the blob of bundled scripts and JSON, which is not part of this code:
     * 856832 chars of one filler char, the end of the table's last range, with no asset text.
     */
    private static String initAssetsBytes() {
        return new String(new char[856832]);
    }

    /**
     * The runtime calls this with an asset path and expects the asset's text. It returns null when
     * the path isn't in the table.
     */
    @Override
    public String readAsset(String path) {
        // getInstance may return null, for example before the application object exists. In that
        // case the debugger check below is skipped and the lookup still runs.
        TiApplication app = TiApplication.getInstance();
        // The check runs on every read, not once. It only exits when all three hold: an
        // application exists, its deploy type is exactly "production", and a debugger is attached
        // right now. Development and test builds, or production without a debugger, fall through
        // to the lookup.
        if (app != null && "production".equals(app.getAppInfo().getDeployType()) && Debug.isDebuggerConnected()) {
            Log.e(TAG,"Illegal State. Exit.");
            // Exits the whole process with status 1 straight after logging, so no asset is ever
            // returned in that state.
            System.exit(1);
        }

        // A missing key gives null here, and the ternary below returns that null to the runtime
        // unchanged.
        Range range = assets.get(path);
        // new String(byte[]) decodes with the platform default charset, not the ISO-8859-1 used to
        // build the blob. The bytes returned by filterDataInRange are read as text in that default
        // charset. If the reflective call fails, it returns an empty array and this line returns
        // an empty String rather than null. A caller can tell an unknown path (null) from a failed
        // read (empty).
        return range == null ? null : new String(filterDataInRange(assetsBytes, range.offset, range.length));
    }

    // Reads the given range of the asset data through TiVerify, looked up by reflection.
    // Returns an empty array if that call fails.
    private static byte[] filterDataInRange(byte[] data, int offset, int length) {
        // Any exception from lookup, invocation or the byte[] cast lands in the single catch
        // below. No failure is rethrown to readAsset.
        try {
            // The class is looked up by name on every call and nothing is cached. A missing class
            // throws ClassNotFoundException, which is caught below.
            Class<?> tiVerifyClass = Class.forName("org.appcelerator.titanium.TiVerify");
            // getMethod only finds a public method whose parameters are exactly (byte[], int,
            // int). data.getClass() supplies byte[].class, and Integer.TYPE is the primitive int.
            Method filterMethod = tiVerifyClass.getMethod("filterDataInRange", data.getClass(), Integer.TYPE, Integer.TYPE);
            // The Class object is passed as the receiver. Method.invoke ignores the receiver only
            // when the target method is static. The ints are autoboxed, and the result is cast to
            // byte[], so any other return type throws ClassCastException. An exception thrown
            // inside the target arrives wrapped in InvocationTargetException.
            return (byte[]) filterMethod.invoke(tiVerifyClass, data, offset, length);
        } catch (Exception e) {
            // The exception is logged with its stack trace before the empty array is returned, so
            // failed reads leave a trace in the log.
            Log.e(TAG, "Unable to load asset data.", e);
            return new byte[0];
        }
    }

    /**
     * Immutable-in-practice pair giving where one asset sits in assetsBytes. Here, offset is the
     * index of its first byte and length is its byte count. Nothing writes the fields after
     * construction.
     */
    private static class Range {
        int offset;
        int length;

        /**
         * Values are stored as given, with no checks for negative numbers or for a range running
         * past the end of assetsBytes.
         */
        public Range(int offset, int length) {
            this.offset = offset;
            this.length = length;
        }
    }
}
