/*
 * Packs several unrelated roles into one class: the integer kind picks the role, and four untyped
 * slots (primary, secondary, tertiary, extra) hold that role's state. Each constructor sets kind
 * and fills the slots. Each method casts the slots back to the types its role stored, so a method
 * is only meaningful on an instance built by the matching constructor. The roles shown are a
 * reCAPTCHA retry continuation, a Firestore target split into inequality and equality filters, a
 * range-limited child filter, a named platform message channel, a Bundle persisted in
 * SharedPreferences, a fragment registry, completion handling for realtime-database writes and
 * transactions, and a WebSocket handshake.
 */
package app.dispatch;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.internal.firebase_auth_api.zzach;
import com.google.android.gms.internal.measurement.zzpy;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.firebase.auth.FirebaseAuth;

import io.flutter.embedding.engine.FlutterJNI;

import java.io.Serializable;
import java.net.URI;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import rpc.Result;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rpcchannel.Channel;
import rpcchannel.Listener;

import analytics.ErrorLog;
import analytics.AppComponent;

/**
 * Each overriding method serves one interface role: then for Continuation, onRequestResult for
 * RequestCallback, and the node-filter methods (updateChild, updatePriority, applyUpdate,
 * getConfig, getOrder, isAvailable) for ChildNodeFilter.
 */
public final class Dispatcher implements Continuation, requests.RequestCallback, nodefilter.ChildNodeFilter {

    // Selects which of the merged roles this instance plays.
    public int kind;

    /**
     * First state slot. Its type depends on kind: the message bus for channels, the lock object
     * for kind 27, the URI for kind 10, the preference key for kind 1, the IndexFilter for kind 9,
     * or the fragment list for the fragment store.
     */
    public Object primary;

    /**
     * Second state slot, for example the channel name, the active-fragment map, the NodeOrder for
     * kind 9, or the pending set for kind 27.
     */
    public Object secondary;

    /**
     * Third state slot. Several roles use null here to mean "not yet computed": setResult treats
     * it as the stored result, and getBundle treats it as the cached Bundle.
     */
    public Object tertiary;

    /**
     * Fourth state slot, often the owner or context object, such as the SyncRepo, the
     * AppComponent, the Channel, or a channel's optional work queue.
     */
    public Object extra;

    /**
     * Kind 3 wraps the first reCAPTCHA attempt. On success it passes the result through. On a
     * failure that zzach.zzc accepts, it fetches an enterprise token, reruns the main
     * continuation, and chains a kind-4 instance. Every other kind, kind 4 included, retries once
     * with a refreshed config when zzach.zzb accepts the failure; otherwise it returns the task
     * unchanged.
     */
    @Override
    public final Object then(Task task) {

        Task resultTask;
        switch (kind) {
            case 3: {
                    RecaptchaAction action = (RecaptchaAction) this.primary;
                    FirebaseAuth firebaseauth = (FirebaseAuth) this.secondary;
                    String tenantId = (String) this.tertiary;
                    Continuation mainStream = (Continuation) this.extra;
                    if (task.isSuccessful()) {
                        // Rewraps the successful result in a new completed task, so the caller
                        // always gets back a Task.
                        resultTask = Tasks.forResult(task.getResult());
                    } else {
                        // A task that is not successful carries an exception, and the notNull
                        // check enforces that before zzach.zzc inspects it.
                        Exception recaptchaFailed = task.getException();
                        checks.Require.notNull(recaptchaFailed);
                        if (zzach.zzc(recaptchaFailed)) {
                            if (Log.isLoggable("RecaptchaCallWrapper", Log.INFO)) {
                                Log.i(
                                        "RecaptchaCallWrapper",
                                        "Falling back to recaptcha enterprise flow for action " + action);
                            }
                            // The client is created lazily only when FirebaseAuth holds none yet,
                            // and the assignment happens under the FirebaseAuth monitor.
                            if (firebaseauth.getRecaptchaClient() == null) {
                                captcha.RecaptchaClient enterpriseClient =
                                        new captcha.RecaptchaClient(firebaseauth.appName, firebaseauth);
                                synchronized (firebaseauth) {
                                    firebaseauth.recaptchaClient = enterpriseClient;
                                }
                            }
                            // Reads the client back through the getter, so the code continues with
                            // whichever client is now stored.
                            captcha.RecaptchaClient client = firebaseauth.getRecaptchaClient();
                            // The fetch uses Boolean.FALSE, and mainStream then consumes the token
                            // task. The kind-4 instance gets slots in the order tenant, client,
                            // action, continuation, which is exactly how its default branch casts
                            // primary, secondary, tertiary and extra.
                            resultTask =
                                    client
                                            .fetchToken(tenantId, Boolean.FALSE, action)
                                            .continueWithTask(mainStream)
                                            .continueWithTask(
                                                    new Dispatcher(tenantId, client, action, mainStream, 4));
                        } else {
                            // Any failure that zzach.zzc does not accept is logged and propagated
                            // as the original exception, with no enterprise fallback.
                            StringBuilder errorMessage = new StringBuilder("Initial task failed for action ");
                            errorMessage.append(action);
                            errorMessage.append("with exception - ");
                            errorMessage.append(recaptchaFailed.getMessage());
                            Log.e("RecaptchaCallWrapper", errorMessage.toString());
                            resultTask = Tasks.forException(recaptchaFailed);
                        }
                    }
            }
            break;
            default: {
                    // Successful tasks skip this block and are returned as is.
                    if (!task.isSuccessful()) {
                        Exception exception = task.getException();
                        checks.Require.notNull(exception);
                        if (zzach.zzb(exception)) {
                            if (Log.isLoggable("RecaptchaCallWrapper", Log.INFO)) {
                                Log.i(
                                        "RecaptchaCallWrapper",
                                        "Invalid token - Refreshing Recaptcha Enterprise config and fetching new token for tenant " +
                                                this.primary);
                            }
                            // The retry passes Boolean.TRUE instead of FALSE and reruns the same
                            // continuation. Its result is returned without being checked again, so
                            // only one refresh is attempted.
                            task = ((captcha.RecaptchaClient) this.secondary)
                                    .fetchToken(
                                            ((String) this.primary),
                                            Boolean.TRUE,
                                            ((RecaptchaAction) this.tertiary))
                                    .continueWithTask(((Continuation) this.extra));
                        }
                    }
                    // Either the untouched input task or the retried chain becomes the result.
                    resultTask = task;
            }
        }
        return resultTask;
    }

    /**
     * Kind 12. The collection id comes from the collection group when one is set, otherwise from
     * the last path segment. Every filter is cast to FieldCondition, so a filter of any other
     * class throws ClassCastException.
     */
    public Dispatcher(firestore.FirestoreTarget query) {
        kind = 12;
        String collectionId =
                query.collectionGroup != null ? query.collectionGroup : query.path.lastSegment();
        primary = collectionId;
        extra = query.orderBys;
        // Inequality filters go into a set sorted by MultiComparator(9). Equality-style filters
        // keep their query order in the list in tertiary, which anyMatches scans.
        secondary = new TreeSet(new adapters.MultiComparator(9));

        tertiary = new ArrayList();
        for (firestore.QueryFilter filter : query.filters) {
            firestore.FieldCondition fieldFilter = (firestore.FieldCondition) filter;
            if (fieldFilter.isInequality()) {
                ((SortedSet) secondary).add(fieldFilter);
            } else {
                ((List) tertiary).add(fieldFilter);
            }
        }
    }

    /**
     * For kind 11, the slots receive the serialization defaults. For any other kind, the
     * fragment-store state is built: primary is the added-fragment list, secondary maps who to
     * FragmentState, and tertiary is the name-to-Bundle map used by putBundle.
     */
    public Dispatcher(int i) {
        kind = i;
        if (i != 11) {
            primary = new ArrayList<>();
            secondary = new HashMap<>();
            tertiary = new HashMap<>();
            return;
        }
        primary = serialization.FieldPolicy.EXCLUDE;
        secondary = serialization.TypeStrategy.DEFAULT;
        tertiary = conversion.Converters.INSTANCE;
        extra = null;
    }

    /**
     * Only kind is set, and all four slots stay null.
     */
    public Dispatcher(int i, int unused) {
        kind = i;
    }

    /**
     * Kind 27, read by setResult. primary is a private lock object, secondary the pending set
     * whose emptiness decides termination, and extra the Channel whose handler is called. tertiary
     * stays null until a result arrives.
     */
    public Dispatcher(Channel channel) {
        kind = 27;
        extra = channel;
        primary = new Object();
        secondary = new HashSet();
    }

    public Dispatcher(Channel channel, int unused) {
        this(channel);
    }

    /**
     * A generic slot-filling constructor in the order primary, secondary, tertiary, extra. The
     * channel constructors rely on this order: bus, name, codec, then a null work queue.
     */
    public Dispatcher(Object o, Object o1, Object o2, Object o3, int i) {
        kind = i;
        this.primary = o;
        this.secondary = o1;
        this.tertiary = o2;
        this.extra = o3;
    }

    /**
     * Kind 13. The loader is kept in extra, and the two lists and the completion source fill the
     * other slots in argument order.
     */
    public Dispatcher(tasks.BatchLoader loader, ArrayList list, List b, TaskCompletionSource resultSelector) {
        kind = 13;
        this.primary = list;
        this.secondary = b;
        this.tertiary = resultSelector;
        extra = loader;
    }

    /**
     * Kind 9. When the query has no start bound, the lower bound defaults to KeyedNode.MIN; when
     * it has no end bound, the upper bound defaults to the order's maxPost. isInRange compares
     * against these two inclusively.
     */
    public Dispatcher(view.QueryOptions g) {
        kind = 9;
        primary = new filters.IndexFilter(g.order, 19);

        secondary = g.order;

        snapshot.KeyedNode start;
        if (g.hasStart()) {
            snapshot.ChildName indexStartName = g.startName();
            start = g.order.makePost(indexStartName, g.startValue());
        } else {
            start = snapshot.KeyedNode.MIN;
        }
        this.tertiary = start;

        snapshot.KeyedNode end;
        if (g.hasEnd()) {
            snapshot.ChildName indexEndName = g.endName();
            end = g.order.makePost(indexEndName, g.endValue());
        } else {
            end = g.order.maxPost();
        }
        this.extra = end;
    }

    /**
     * Kind 17. Builds a kind-20 method channel named flutter/processtext and registers the handler
     * last, after every slot it may read has been filled.
     */
    public Dispatcher(engine.ScriptExecutor b, PackageManager packageManager) {
        kind = 17;

        plugins.MethodHandlers channelHandler = new plugins.MethodHandlers(this, 7);

        extra = channelHandler;

        secondary = packageManager;

        Dispatcher channel = new Dispatcher(b, "flutter/processtext", channels.MethodCodecs.DEFAULT);

        this.primary = channel;

        channel.setMessageHandler(channelHandler);
    }

    /**
     * The Ordinals argument is ignored, and the result equals new Dispatcher(26, 0).
     */
    public Dispatcher(Ordinals ordinals) {
        this(26, 0);
    }

    /**
     * Kind 10 holds the WebSocket client state: the URI in primary, an optional subprotocol in
     * secondary (null here), the handshake key in tertiary, and extra headers in extra.
     */
    public Dispatcher(URI uri, HashMap headers) {
        kind = 10;
        tertiary = null;
        this.primary = uri;
        secondary = null;
        this.extra = headers;

        // Random 16-byte nonce sent as the Sec-WebSocket-Key header.
        byte[] random = new byte[16];
        // Each byte is Math.random() * 255 truncated, so its value lies in 0 to 254.
        for (int i = 0; i < 16; ++i) {
            random[i] = (byte) (Math.random() * 255);
        }
        // Sixteen bytes encode to 24 Base64 characters, including two '=' padding characters.
        // NO_WRAP keeps the value on one header line.
        this.tertiary = Base64.encodeToString(random, Base64.NO_WRAP);
    }

    /**
     * Kind 1, the persisted Bundle. The key must be non-empty. The empty Bundle in secondary is
     * the fallback that getBundle returns when nothing can be loaded.
     */
    public Dispatcher(AppComponent o, String key) {
        kind = 1;
        this.extra = o;
        checks.Require.notEmpty(key);
        this.primary = key;
        this.secondary = new Bundle();
    }

    /**
     * Slot layout read by onRequestResult: the SyncRepo in extra and the path in primary. For
     * kinds 6 and 7, secondary holds the node or update map and tertiary the completion callback.
     */
    public Dispatcher(core.SyncRepo h1, core.NodePath o, Object o1, Object o2, int i) {
        kind = i;
        this.primary = o;
        this.secondary = o1;
        this.tertiary = o2;
        this.extra = h1;
    }

    /**
     * Kind 25. Looks up the provider for the selected policy name. tertiary is assigned before the
     * null check, and no balancer is created when the lookup fails.
     */
    public Dispatcher(rpcchannel.PolicySelection selection, Listener o3) {
        kind = 25;
        this.extra = selection;
        primary = o3;
        rpc.BalancerRegistry registry = selection.registry;
        String policy = selection.policyName;
        rpc.BalancerProvider defaultProvider = registry.getProvider(policy);
        this.tertiary = defaultProvider;
        if (defaultProvider == null) {
            throw new IllegalStateException(
                    (("Could not find policy '"
                            + policy)
                            + "'. Make sure its implementation is either registered to LoadBalancerRegistry or"
                            + " included in META-INF/services/io.grpc.LoadBalancerProvider from your jar files."));
        }
        // The balancer is created with the listener passed in, so that listener also stays
        // reachable through primary.
        this.secondary = defaultProvider.newBalancer(o3);
    }

    /**
     * A kind-20 method channel that uses the default method codec.
     */
    public Dispatcher(channels.MessageBus bus, String s) {
        this(bus, s, channels.MethodCodecs.DEFAULT);
    }

    /**
     * extra is passed as null, so setHandler and setMessageHandler take the unqueued registration
     * path.
     */
    public Dispatcher(channels.MessageBus h1, String s, channels.MethodCodec o) {
        this(h1, s, o, null, 20);
    }

    /**
     * Kind 19 marks a message channel. sendEvent encodes through the MessageCodec in tertiary.
     */
    public Dispatcher(channels.MessageBus bus, String key, channels.MessageCodec o) {
        this(bus, key, o, null, 19);
    }

    /**
     * Kind 18. The slots are filled in a different order from the arguments: the key goes to extra
     * and the reader to tertiary.
     */
    public Dispatcher(String host, String[] jobs, String key, plugins.StateReader reader) {
        kind = 18;
        this.primary = host;
        this.secondary = jobs;
        this.extra = key;
        this.tertiary = reader;
    }

    /**
     * Kind 15. Builds a kind-19 message channel named flutter/accessibility and registers its
     * handler. The FlutterJNI kept in secondary receives the dispatchAction calls.
     */
    public Dispatcher(engine.ScriptExecutor h, FlutterJNI g) {
        kind = 15;

        engine.MessageHandlers handler = new engine.MessageHandlers(this, 1);

        extra = handler;

        Dispatcher channel = new Dispatcher(h, "flutter/accessibility", channels.MessageCodecs.DEFAULT);

        this.primary = channel;
        channel.setHandler(handler);

        secondary = g;
    }

    /**
     * Kind 16. Builds the flutter/deferredcomponent method channel and registers its handler.
     * Injector.instance() is called only for its side effect, since its result is discarded.
     */
    public Dispatcher(engine.ScriptExecutor h) {
        kind = 16;

        plugins.MethodHandlers channelHandler = new plugins.MethodHandlers(this, 1);

        this.extra = channelHandler;

        Dispatcher channel = new Dispatcher(h, "flutter/deferredcomponent", channels.MethodCodecs.DEFAULT);

        this.primary = channel;

        channel.setMessageHandler(channelHandler);

        injection.Injector.instance();

        this.secondary = null;

        // An empty map is stored in tertiary for later use by this role.
        tertiary = new HashMap();
    }

    /**
     * Only the first call records a result. Later calls return early because tertiary is no longer
     * null.
     */
    public void setResult(Result d) {

        boolean ready;

        synchronized (this.primary) {

            if (this.tertiary != null) {
                return;
            }

            // The result is stored and the pending check is made under the same lock, so a
            // concurrent caller sees either both or neither.
            this.tertiary = d;

            ready = ((Collection) this.secondary).isEmpty();

        }

        // The termination handler runs outside the lock, and only when the pending set was empty
        // at the moment the result was stored.
        if (ready) {
            ((Channel) this.extra).terminationHandler.handle(d);
        }

    }

    /**
     * Reports the filter as always available.
     */
    @Override
    public final boolean isAvailable() {
        return true;
    }

    /**
     * Registers the handler under the channel name held in secondary. A null handler is passed
     * through as null. When extra holds a work queue, the queued registration is used.
     */
    public final void setHandler(channels.MessageHandler handler) {

        if (this.extra != null) {
            ((channels.MessageBus) primary).registerQueuedHandler((String) this.secondary, handler != null ? new adapters.MessageHandlerAdapter(this, handler) : null, ((support.WorkQueue) this.extra));
        }
        else {
            ((channels.MessageBus) primary).registerHandler((String) this.secondary, handler != null ? new adapters.MessageHandlerAdapter(this, handler) : null);
        }

    }

    /**
     * Same registration logic as setHandler, but it wraps method-call handlers in
     * IncomingCallHandler instead of MessageHandlerAdapter.
     */
    public final void setMessageHandler(channels.CallHandler handler) {
        if (this.extra != null) {
            ((channels.MessageBus) primary).registerQueuedHandler((String) this.secondary, handler != null ? new plugins.IncomingCallHandler(this, handler) : null, ((support.WorkQueue) this.extra));
        }
        else {
            ((channels.MessageBus) primary).registerHandler((String) this.secondary, handler != null ? new plugins.IncomingCallHandler(this, handler) : null);
        }

    }

    /**
     * A null bundle removes the entry instead of storing null. Either way, the call returns the
     * Bundle previously mapped to that name, or null.
     */
    public final Bundle putBundle(String string, Bundle bundle) {
        return (Bundle) (bundle != null ? ((HashMap) this.tertiary).put(string, bundle) : ((HashMap) this.tertiary).remove(string));
    }

    /**
     * Loads lazily on the first call and caches the result in tertiary. The stored form is a JSON
     * array of objects with a name n, a type tag t and a string value v.
     */
    public final Bundle getBundle() {
        if (this.tertiary == null) {
            // When nothing is stored under the key, the string is null and the method falls back
            // to the empty default Bundle.
            String string = ((AppComponent) this.extra).getPreferences().getString((String) this.primary, null);

            if (string != null) {
                // A malformed outer array lands in the outer catch before tertiary is assigned, so
                // partial results are discarded and the fallback applies.
                try {
                    Bundle bundle = new Bundle();

                    JSONArray jSONArray = new JSONArray(string);
                    for (int i = 0; i < jSONArray.length(); i++) {
                        // Errors are caught per element, so one bad entry drops only itself and
                        // the others still load.
                        try {
                            JSONObject jSONObject = jSONArray.getJSONObject(i);
                            String string2 = jSONObject.getString("n");
                            String string3 = jSONObject.getString("t");
                            byte by = -1;
                            int n2;
                            // Maps the tag to a case through its hash. Single-letter tags hash to
                            // their character code: s is 115, d is 100, l is 108. Two-letter tags
                            // hash to 31 times the first code plus the second: ia is 105 × 31 + 97
                            // = 3352, and la is 108 × 31 + 97 = 3445. The equals checks reject
                            // other strings that share a hash.
                            switch (string3.hashCode()) {
                                default: {
                                    break;
                                }
                                case 108: {
                                    if (!string3.equals("l")) break;
                                    by = 2;
                                    break;
                                }
                                case 100: {
                                    if (!string3.equals("d")) break;
                                    by = 1;
                                    break;
                                }
                                case 115: {
                                    if (!string3.equals("s")) break;
                                    by = 0;
                                    break;
                                }
                                case 3352: {
                                    if (!string3.equals("ia")) break;
                                    by = 3;
                                    break;
                                }
                                case 3445: {
                                    if (!string3.equals("la")) break;
                                    by = 4;
                                }
                            }
                            // An unmatched tag leaves by at -1, which reaches the default branch
                            // and is logged instead of stored.
                            switch (by) {
                                case 0: {
                                    bundle.putString(string2, jSONObject.getString("v"));
                                    break;
                                }
                                case 1: {
                                    bundle.putDouble(string2, Double.parseDouble(jSONObject.getString("v")));
                                    break;
                                }
                                case 2: {
                                    bundle.putLong(string2, Long.parseLong(jSONObject.getString("v")));
                                    break;
                                }
                                case 3: {
                                    // Array entries load only when zzpy.zza() and the
                                    // ARRAY_BUNDLES flag are both true. Otherwise the entry is
                                    // skipped silently.
                                    if (!zzpy.zza() || !((AppComponent) this.extra).config().isEnabled(null, analytics.FeatureFlags.ARRAY_BUNDLES)) break;
                                    // v holds text such as "[1, 2, 3]", which parses as a JSON
                                    // array and yields int[]{1, 2, 3}. optInt yields 0 for an
                                    // element that is not a number.
                                    JSONArray jSONArray2 = new JSONArray(jSONObject.getString("v"));
                                    n2 = jSONArray2.length();
                                    int[] nArray = new int[n2];
                                    for (int i2 = 0; i2 < n2; ++i2) {
                                        nArray[i2] = jSONArray2.optInt(i2);
                                    }
                                    bundle.putIntArray(string2, nArray);
                                    break;
                                }
                                case 4: {
                                    if (!zzpy.zza() || !((AppComponent) this.extra).config().isEnabled(null, analytics.FeatureFlags.ARRAY_BUNDLES)) break;
                                    JSONArray jSONArray2 = new JSONArray(jSONObject.getString("v"));
                                    n2 = jSONArray2.length();
                                    long[] lArray = new long[n2];
                                    for (int i3 = 0; i3 < n2; ++i3) {
                                        lArray[i3] = jSONArray2.optLong(i3);
                                    }
                                    bundle.putLongArray(string2, lArray);
                                    break;
                                }
                                default: {
                                    ((AppComponent) this.extra).logger().error.logWith("Unrecognized persisted bundle type. Type", string3);
                                }
                            }
                        }
                        catch (NumberFormatException | JSONException valueException) {
                            ((AppComponent) this.extra).logger().error.log("Error reading value from SharedPreferences. Value dropped");
                        }
                    }
                    // Assigned only after the whole array has been read without an outer JSON
                    // error.
                    tertiary = bundle;
                }
                catch (JSONException jSONException) {
                    ((AppComponent) this.extra).logger().error.log("Error loading bundle from SharedPreferences. Values will be lost");
                }
            }
            // Any load that stored nothing falls back to the Bundle object in secondary itself.
            if (this.tertiary == null) {
                tertiary = this.secondary;

            }
        }
        return (Bundle) this.tertiary;
    }

    /**
     * A null argument is treated as an empty Bundle. An empty Bundle removes the stored key
     * instead of writing "[]".
     */
    public final void saveBundle(Bundle bundle) {
        Bundle object2 = bundle;
        if (bundle == null) {
            object2 = new Bundle();
        }
        SharedPreferences.Editor editor = ((AppComponent) this.extra).getPreferences().edit();
        // Non-empty bundles are rewritten in full. For example, a Long 5 under x becomes
        // {"n":"x","v":"5","t":"l"}.
        if (object2.size() == 0) {
            editor.remove((String) this.primary);
        } else {
            JSONArray jSONArray = new JSONArray();
            for (String string : object2.keySet()) {
                Object ex = object2.get(string);
                // Null values are skipped without being logged.
                if (ex == null) continue;
                try {
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("n", string);
                    ErrorLog errorLog;
                    // With array support off, only String, Long and Double are written, and int or
                    // long arrays fall through to the type error. The v field is set before the
                    // type test, but an unsupported value's object is never added.
                    if (!zzpy.zza() || !((AppComponent) this.extra).config().isEnabled(null, analytics.FeatureFlags.ARRAY_BUNDLES)) {
                        jSONObject.put("v", String.valueOf(ex));
                        if (ex instanceof String) {
                            jSONObject.put("t", "s");
                            jSONArray.put(jSONObject);
                            continue;
                        }
                        if (ex instanceof Long) {
                            jSONObject.put("t", "l");
                            jSONArray.put(jSONObject);
                            continue;
                        }
                        if (ex instanceof Double) {
                            jSONObject.put("t", "d");
                            jSONArray.put(jSONObject);
                            continue;
                        }
                        errorLog = ((AppComponent) this.extra).logger().error;
                    } else {
                        if (ex instanceof String) {
                            jSONObject.put("v", String.valueOf(ex));
                            jSONObject.put("t", "s");
                            jSONArray.put(jSONObject);
                            continue;
                        }
                        if (ex instanceof Long) {
                            jSONObject.put("v", String.valueOf(ex));
                            jSONObject.put("t", "l");
                            jSONArray.put(jSONObject);
                            continue;
                        }
                        // With array support on, arrays are stored through Arrays.toString, such
                        // as "[1, 2, 3]", which getBundle parses back as a JSON array.
                        if (ex instanceof int[]) {
                            jSONObject.put("v", Arrays.toString((int[]) ex));
                            jSONObject.put("t", "ia");
                            jSONArray.put(jSONObject);
                            continue;
                        }
                        if (ex instanceof long[]) {
                            jSONObject.put("v", Arrays.toString((long[]) ex));
                            jSONObject.put("t", "la");
                            jSONArray.put(jSONObject);
                            continue;
                        }
                        if (ex instanceof Double) {
                            jSONObject.put("v", String.valueOf(ex));
                            jSONObject.put("t", "d");
                            jSONArray.put(jSONObject);
                            continue;
                        }
                        errorLog = ((AppComponent) this.extra).logger().error;
                    }
                    // Values of any other type are logged by class and omitted. The rest of the
                    // bundle is still saved.
                    errorLog.logWith("Cannot serialize bundle value to SharedPreferences. Type", ex.getClass());
                }
                catch (JSONException jSONException) {
                    ((AppComponent) this.extra).logger().error.logWith("Cannot serialize bundle value to SharedPreferences", jSONException);
                }
            }
            // If every value is skipped, this writes the string "[]".
            editor.putString((String) this.primary, jSONArray.toString());

        }
        // apply() commits the edit asynchronously. tertiary is updated at once, so getBundle
        // returns this bundle without rereading preferences.
        editor.apply();
        tertiary = object2;
    }

    /**
     * A child outside the start/end range is replaced by BlankNode before delegating, so the index
     * filter sees it as empty instead of as the new value.
     */
    @Override
    public final snapshot.SortedNode updateChild(snapshot.SortedNode n, snapshot.ChildName c, snapshot.TreeNode node, core.NodePath path, nodefilter.ChildSource source, support.ChangeCollector h) {
        snapshot.TreeNode s = !isInRange(new snapshot.KeyedNode(c, node)) ? snapshot.BlankNode.INSTANCE : node;
        return ((filters.IndexFilter) this.primary).updateChild(n, c, s, path, source, h);

    }

    /**
     * Priority changes pass through unchanged, without a range check.
     */
    @Override
    public final snapshot.SortedNode updatePriority(snapshot.SortedNode n, snapshot.TreeNode node) {
        return n;
    }

    /**
     * Kind 6 completes onDisconnect().setValue and kind 7 completes onDisconnect().updateChildren.
     * Every other kind completes a sent transaction batch. The server's error code and message are
     * first converted to a DbError, which is null on success.
     */
    @Override
    public final void onRequestResult(String errorCode, String errorMessage) {
        switch (kind) {
            case 6: {
                database.DbError error = core.SyncRepo.toError(errorCode, errorMessage);
                core.SyncRepo.warnIfWriteFailed((core.SyncRepo) this.extra, "onDisconnect().setValue", (core.NodePath) this.primary, error);
                // The value is remembered in disconnectTree only when the write succeeded, but the
                // completion callback runs in every case.
                if (error == null) {
                    ((core.SyncRepo) this.extra)
                            .disconnectTree
                            .remember(
                                    (core.NodePath) this.primary,
                                    (snapshot.TreeNode) this.secondary);
                }
                ((core.SyncRepo) this.extra)
                        .callOnComplete((listeners.CompletionCallback) this.tertiary, error, (core.NodePath) this.primary);
            }
            break;
            case 7: {
                database.DbError error = core.SyncRepo.toError(errorCode, errorMessage);
                core.SyncRepo.warnIfWriteFailed((core.SyncRepo) extra, "onDisconnect().updateChildren", (core.NodePath) primary, error);
                // The keys of the update map are relative paths, each resolved under the base path
                // before its node is remembered.
                if (error == null) {
                    // Update the cache
                    for (Map.Entry e : (Set<Map.Entry>) ((Map) secondary).entrySet()) {
                        ((core.SyncRepo) extra)
                                .disconnectTree
                                .remember(
                                        ((core.NodePath) primary).child((core.NodePath) e.getKey()),
                                        (snapshot.TreeNode) e.getValue());
                    }
                }
                ((core.SyncRepo) extra)
                        .callOnComplete((listeners.CompletionCallback) tertiary, error, (core.NodePath) primary);
            }
            break;
            default: {
                database.DbError error = core.SyncRepo.toError(errorCode, errorMessage);
                core.SyncRepo.warnIfWriteFailed((core.SyncRepo) this.extra, "Transaction", (core.NodePath) this.primary, error);

                ArrayList events = new ArrayList<>();
                // On success, every transaction in the batch gets status 4 and its write is
                // acknowledged, and a callback carrying a snapshot of the resolved value is
                // prepared.
                if (error == null) {
                    ArrayList callbacks = new ArrayList<>();
                    for (core.TransactionData transaction : (List<core.TransactionData>) this.secondary) {
                        transaction.status = 4;

                        core.SyncRepo repo = (core.SyncRepo) this.extra;
                        // Events from each acknowledgement are gathered here and posted only after
                        // pruning and resending, below.
                        events.addAll(repo.syncTree.ackUserWrite(transaction.writeId, false, false, repo.clock));

                        snapshot.TreeNode resolved = transaction.resolvedValue;
                        core.NodePath path = transaction.path;
                        database.DbReference reference = new database.DbReference((core.SyncRepo) this.tertiary, path);
                        snapshot.SortedNode node = snapshot.SortedNode.from(resolved);
                        database.DbSnapshot dataSnapshot = new database.DbSnapshot(reference, node);
                        callbacks.add(new core.TransactionCallback(this, transaction, dataSnapshot, 1));

                        view.QueryDescriptor descriptor = view.QueryDescriptor.atPath(path);
                        // Removes the listener that the transaction registered at its own path.
                        repo.removeEventCallback(new core.ListenerRegistration(
                                repo,
                                transaction.listener,
                                descriptor));
                    }

                    core.SyncRepo repo = (core.SyncRepo) this.extra;
                    // Prunes the subtree at this batch's path, then the whole tree, before sending
                    // the transactions that are now ready.
                    repo.pruneCompleted(repo.transactionTree.subTree((core.NodePath) this.primary));
                    tree.NodeTree transactionTree = repo.transactionTree;
                    repo.pruneCompleted(transactionTree);
                    repo.sendReadyTransactions(transactionTree);

                    ((core.SyncRepo) this.tertiary).postEvents(events);
                    // Completion callbacks are posted after the view events, so they run once the
                    // data events are queued.
                    for (int i = 0; i < callbacks.size(); i++) {
                        ((core.SyncRepo) extra).postEvent((Runnable) callbacks.get(i));
                    }
                } else {
                    // Error code -1 moves status 5 to 6 and every other status to 2. Any other
                    // error sets status 6 on the whole batch and records the error as the abort
                    // reason. Both branches then rerun transactions from the batch path.
                    if (error.code == -1) {
                        for (core.TransactionData pending : (List<core.TransactionData>) this.secondary) {

                            if (pending.status == 5) {
                                pending.status = 6;
                            }
                            else {
                                pending.status = 2;
                            }
                        }
                    } else {
                        for (core.TransactionData transaction : (List<core.TransactionData>) this.secondary) {
                            transaction.status = 6;
                            transaction.abortReason = error;
                        }
                    }
                    ((core.SyncRepo) extra).rerunTransactions((core.NodePath) this.primary);

                }

            }
        }
    }

    /**
     * Encodes with the MessageCodec in tertiary and sends under the channel name. The reply
     * adapter is created only when a callback is given.
     */
    public final void sendEvent(Object value, channels.ReplyCallback callback) {
        ((channels.MessageBus) this.primary).send((String) this.secondary, ((channels.MessageCodec) this.tertiary).encode(value), (callback == null ? null : new channels.ReplyAdapter(this, callback)));
    }

    /**
     * Encodes an Invocation of the method name with the given arguments through the MethodCodec in
     * tertiary.
     */
    public final void sendValue(String f, Object object1, channels.CallResult callback) {
        ((channels.MessageBus) this.primary).send((String) this.secondary, ((channels.MethodCodec) this.tertiary).encodeCall(new channels.Invocation(f, 0, object1)), (callback == null ? null : new channels.ReplyAdapter(1, this, callback)));
    }

    /**
     * Exposes the wrapped IndexFilter to which updateChild and applyUpdate delegate.
     */
    @Override
    public final filters.IndexFilter getConfig() {
        return (filters.IndexFilter) this.primary;
    }

    /**
     * Forwards the node id and action to the FlutterJNI stored by the accessibility constructor.
     */
    public final void dispatchAction(int nodeId, io.flutter.view.AccessibilityBridge.Action action) {
        ((FlutterJNI) secondary).dispatchSemanticsAction(nodeId, action);
    }

    public final void dispatchActionWithArg(int nodeId, io.flutter.view.AccessibilityBridge.Action action, Serializable arg) {

        ((FlutterJNI) secondary).dispatchSemanticsAction(nodeId, action, arg);
    }

    /**
     * An empty merge becomes an empty node in this filter's order. Otherwise the priority is
     * cleared and each out-of-range child is blanked. The index filter is applied to the filtered
     * merge, and the filtered merge is what the caller gets back.
     */
    @Override
    public final snapshot.SortedNode applyUpdate(snapshot.SortedNode oldChildren, snapshot.SortedNode merge, support.ChangeCollector collector) {

        snapshot.SortedNode filteredMerge;

        if (merge.node.isEmpty()) {

            filteredMerge = new snapshot.SortedNode(snapshot.BlankNode.INSTANCE, (snapshot.NodeOrder) this.secondary);
        }

        else {

            filteredMerge = new snapshot.SortedNode(merge.node.withPriority(snapshot.BlankNode.INSTANCE), merge.indexed, merge.order);

            for (snapshot.KeyedNode record : merge) {
                if (!isInRange(record)) {
                    filteredMerge = filteredMerge.withChild(record.name, snapshot.BlankNode.INSTANCE);
                }
            }
        }

        ((filters.IndexFilter) primary).applyUpdate(oldChildren, filteredMerge, collector);
        return filteredMerge;
    }

    /**
     * Returns the NodeOrder used for the range comparisons.
     */
    @Override
    public final snapshot.NodeOrder getOrder() {
        return (snapshot.NodeOrder) this.secondary;
    }

    /**
     * The keys of the active map are who values, as put by addActive. A key that is missing or
     * maps to null yields null.
     */
    public final UiFragment findFragmentByTag(String tag) {
        FragmentState r;
        r = (FragmentState) ((HashMap) this.secondary).get(tag);
        if (r != null) {
            return r.fragment;
        }
        return null;
    }

    /**
     * Searches depth first: a fragment whose who differs is not returned; its child manager's
     * store is searched instead, and the first non-null hit wins.
     */
    public final UiFragment findFragmentByWho(String who)
    {

        HashMap<String, FragmentState> activeFragments = (HashMap<String, FragmentState>) this.secondary;

        UiFragment f;
        for (FragmentState r : activeFragments.values()) {
            if (r != null) {
                f = r.fragment;
                if (!who.equals(f.who)) {

                    f = f.childManager.store.findFragmentByWho(who);
                }
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Copies the non-null states, so slots cleared by removeActive are left out.
     */
    public final ArrayList getActiveList()
    {
        ArrayList<FragmentState> fragments;
        fragments = new ArrayList();

        HashMap<String, FragmentState> activeFragments = (HashMap<String, FragmentState>) this.secondary;

        for (FragmentState r : activeFragments.values()) {
            if (r != null) {
                fragments.add(r);
            }
        }

        return fragments;
    }

    /**
     * Unlike getActiveList, this keeps a null element for every cleared slot, so its size equals
     * the map size.
     */
    public final ArrayList getFragmentList()
    {
        ArrayList<UiFragment> fragments;
        UiFragment f;
        fragments = new ArrayList();

        HashMap<String, FragmentState> activeFragments = (HashMap<String, FragmentState>) this.secondary;

        for (FragmentState r : activeFragments.values()) {
            f = null;

            if (r != null) {
                 f = r.fragment;
            }

            fragments.add(f);
        }

        return fragments;
    }

    /**
     * A duplicate throws before anything is changed. The add itself is done under the list's
     * monitor, and the added flag is set afterward.
     */
    public final void addFragment(UiFragment fragment)
    {
        if (((ArrayList) this.primary).contains(fragment)) {
            throw new IllegalStateException("Fragment already added: " + fragment);
        }
        synchronized (this.primary) {
            ((ArrayList) primary).add(fragment);
        }
        fragment.added = true;
    }

    /**
     * An empty list returns the shared immutable empty list. Otherwise a copy taken under the lock
     * is returned, so callers can iterate it while fragments are being added.
     */
    public final List copyPending()
    {
        if (((ArrayList) this.primary).isEmpty()) {
            return Collections.emptyList();
        }
        synchronized (this.primary) {
            return new ArrayList<>((ArrayList) this.primary);
        }
    }

    /**
     * Drops the map entries whose value was set to null by removeActive.
     */
    public final void clearEntries()
    {
        ((HashMap<String, FragmentState>) this.secondary).values().removeAll(Collections.singleton(null));
    }

    /**
     * Does nothing when a non-null state already exists for that who, so the first registration is
     * kept.
     */
    public final void addActive(FragmentState fragments1)
    {
        UiFragment component;
        component = fragments1.fragment;
        boolean containsKey = ((HashMap) this.secondary).get(component.who) != null;
        if (containsKey) {
            return;
        }

        ((HashMap) this.secondary).put(component.who, fragments1);

        if (FragmentRegistry.isLoggingEnabled(Log.VERBOSE)) {
            Log.v("FragmentManager", "Added fragment to active set " + fragments1.fragment);
        }
    }

    /**
     * A retaining fragment is removed from the retained state before the map check, even if the
     * map holds a different state for it.
     */
    public final void removeActive(FragmentState fragments1)
    {
        UiFragment e;
        e = fragments1.fragment;
        if (e.retaining) {
            ((RetainedState) extra).removeRetained(e);
        }
        // Only the exact registered state object is cleared. The key is kept with a null value,
        // not removed.
        if (((HashMap) this.secondary).get(e.who) != fragments1) {

            return;
        }

        if (((HashMap) this.secondary).put(e.who, null) == null) {
            return;
        }

        if (FragmentRegistry.isLoggingEnabled(Log.VERBOSE)) {
            Log.v("FragmentManager", "Removed fragment from active set " + e);
        }
    }

    /**
     * Inclusive at both ends. For example, with bounds MIN and maxPost, every child passes.
     */
    public final boolean isInRange(snapshot.KeyedNode other) {
        return ((snapshot.NodeOrder) secondary).compare((snapshot.KeyedNode) tertiary, other) <= 0 && ((snapshot.NodeOrder) secondary).compare(other,
            (snapshot.KeyedNode) extra) <= 0;
    }

    /**
     * Looks up lowercase header names and requires the exact lowercase values, so the caller must
     * pass names and values already lowercased.
     */
    public static void validateUpgradeHeaders(HashMap headers) {
        if (!"websocket".equals(headers.get("upgrade"))) {
            throw new websocket.HandshakeException(
                    "connection failed: missing header field in server handshake: Upgrade");
        }
        if (!"upgrade".equals(headers.get("connection"))) {
            throw new websocket.HandshakeException(
                    "connection failed: missing header field in server handshake: Connection");
        }
    }

    public static void checkHandshakeStatus(String status) {
        // Characters 9 to 11 of "HTTP/1.1 101 Switching Protocols" are "101". A shorter line
        // throws StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
        int statusCode = Integer.parseInt(status.substring(9, 12));
        if (statusCode == 407) {
            throw new websocket.HandshakeException("connection failed: proxy authentication not supported");
        } else if (statusCode == 404) {
            throw new websocket.HandshakeException("connection failed: 404 not found");
        } else if (statusCode != 101) {
            // Only 101 passes. Codes 407 and 404 get their own messages, and every other code is
            // reported by its number.
            throw new websocket.HandshakeException("connection failed: unknown status code " + statusCode);
        }
    }

    /**
     * Scans only the equality-style filters that the kind-12 constructor put in tertiary, and
     * stops at the first match.
     */
    public final boolean anyMatches(index.IndexSegment value) {
        List<firestore.FieldCondition> list = (List<firestore.FieldCondition>) tertiary;
        for (firestore.FieldCondition fieldFilter : list) {
            if (matchesCondition(fieldFilter, value)) {
                return true;
            }
        }
        return false;
    }

    // True when the sort order targets the segment's field with a matching direction.
    public static boolean matchesFilter(firestore.SortOrder order, index.IndexSegment segment) {
        if (!order.field.equals(segment.fieldPath)) {
            return false;
        }
        // Segment kind 1 pairs only with direction 1, and kind 2 only with direction 2. Any other
        // segment kind returns false.
        return Ordinals.same(segment.kind, 1) && Ordinals.same(order.direction, 1) || Ordinals.same(segment.kind, 2) && Ordinals.same(order.direction, 2);
    }

    // True when the condition targets the segment's field and array operators line up with array segments.
    public static boolean matchesCondition(firestore.FieldCondition condition, index.IndexSegment segment) {
        // The == makes array operators require a kind-3 segment and non-array operators require
        // any other kind. For example, ARRAY_CONTAINS on a kind-1 segment returns false.
        return condition != null && condition.field.equals(segment.fieldPath) && (condition.operator.equals(firestore.ConditionOperator.ARRAY_CONTAINS) || condition.operator.equals(firestore.ConditionOperator.ARRAY_CONTAINS_ANY)) == Ordinals.same(segment.kind, 3);
    }

    // Builds the raw HTTP upgrade request for the WebSocket handshake.
    public final byte[] buildHandshake() {
        String s;
        s = null;

        String s1 = ((URI) primary).getPath();
        String s2 = ((URI) primary).getQuery();
        if (s2 != null) {
            s = ("?" + s2);
        }
        s2 = s1;
        if (s != null) {
            s2 = s1 + s;
        }
        s = ((URI) primary).getHost();
        s1 = s;
        // The port is appended only when the URI states one explicitly, giving Host h:8080 in the
        // example above.
        if (((URI) primary).getPort() != -1) {
            s1 = s + ":" + ((URI) primary).getPort();
        }

        // A LinkedHashMap keeps the headers in insertion order, so the mandatory upgrade headers
        // are written first.
        LinkedHashMap<String, String> a = new LinkedHashMap<>();
        a.put("Host", s1);
        a.put("Upgrade", "websocket");
        a.put("Connection", "Upgrade");
        a.put("Sec-WebSocket-Version", "13");
        a.put("Sec-WebSocket-Key", (String) this.tertiary);
        if (secondary != null) {
            a.put("Sec-WebSocket-Protocol", (String) secondary);
        }
        // Extra headers are added only under names not already present (compared
        // case-sensitively), so they cannot replace the upgrade headers or the key.
        if (extra != null) {
            for (String k : ((Map<String, String>) extra).keySet()) {
                if (!a.containsKey(k)) {
                    a.put(k, (String) ((Map) extra).get(k));
                }
            }
        }
        // Each header line ends in CRLF, and a final empty CRLF line terminates the header block.
        s = "GET " + s2 + " HTTP/1.1\r\n";
        StringBuilder ha = new StringBuilder(s);
        s1 = "";
        for (String key : a.keySet()) {
            s1 += (key + ": " + a.get(key) + "\r\n");
        }
        ha.append(s1);
        s1 = ha.toString() + "\r\n";

        // Encodes the request with the platform default charset.
        return s1.getBytes(Charset.defaultCharset());
    }
}
