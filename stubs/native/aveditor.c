/*
 * Stand-in for the maker's libaveditor (missing): the native methods of hl.productor.ffmpeg that the
 * app reaches, handing the real work to Debian's ffmpeg and ffprobe run as child processes.
 * Content URIs are opened through hl.productor.ffmpeg.ScopedStorageURI and read by the child
 * through /proc/<pid>/fd/<fd>.
 */
#include <jni.h>
#include <math.h>
#include <spawn.h>
#include <signal.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include <sys/wait.h>

extern char **environ;

#define MAXARG 512
#define MAXCLIP 64

/* One job at a time, as the app runs them: the child, its progress in output ms, the abort flag. */
static volatile pid_t job_pid;
static volatile int job_progress;
static volatile int job_aborted;

typedef struct { char *argv[MAXARG]; int n; } Args;

static void add(Args *a, const char *s) { if (a->n < MAXARG - 1) a->argv[a->n++] = strdup(s); }

static void clear(Args *a) { while (a->n > 0) free(a->argv[--a->n]); }

/* Starts argv[0] with its stdout on a pipe; returns the pid, or -1. */
static pid_t spawn(Args *a, int *out) {
    int p[2];
    pid_t pid;
    posix_spawn_file_actions_t fa;
    a->argv[a->n] = NULL;
    if (pipe(p)) return -1;
    posix_spawn_file_actions_init(&fa);
    posix_spawn_file_actions_adddup2(&fa, p[1], 1);
    posix_spawn_file_actions_addopen(&fa, 2, "/dev/null", 1, 0);
    posix_spawn_file_actions_addclose(&fa, p[0]);
    if (posix_spawnp(&pid, a->argv[0], &fa, NULL, a->argv, environ)) pid = -1;
    posix_spawn_file_actions_destroy(&fa);
    close(p[1]);
    if (pid < 0) close(p[0]); else *out = p[0];
    return pid;
}

static int finish(pid_t pid) {
    int st = 0;
    while (waitpid(pid, &st, 0) < 0) {}
    return WIFEXITED(st) && WEXITSTATUS(st) == 0 ? 0 : -1;
}

/* Runs argv[0] and returns its whole stdout (malloc'd), or NULL when it fails. */
static char *run_capture(Args *a) {
    int fd, n, len = 0, cap = 4096;
    char *buf = malloc(cap);
    pid_t pid = spawn(a, &fd);
    if (pid < 0) { free(buf); return NULL; }
    while ((n = read(fd, buf + len, cap - len - 1)) > 0)
        if ((len += n) == cap - 1) buf = realloc(buf, cap *= 2);
    close(fd);
    buf[len] = 0;
    if (finish(pid)) { free(buf); return NULL; }
    return buf;
}

/* Files the child can read: a content URI is opened by ScopedStorageURI and held until release. */
typedef struct { jobject uris[MAXCLIP + 1]; int n; } Holds;

static void resolve(JNIEnv *env, Holds *h, const char *path, int write, char *out, size_t size) {
    snprintf(out, size, "%s", path);
    if (strncmp(path, "content://", 10) || h->n > MAXCLIP) return;
    jclass c = (*env)->FindClass(env, "hl/productor/ffmpeg/ScopedStorageURI");
    if (!c) { (*env)->ExceptionClear(env); return; }
    jstring js = (*env)->NewStringUTF(env, path);
    jobject u = (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "(Ljava/lang/String;II)V"),
                                  js, write, !write);
    if ((*env)->ExceptionCheck(env)) { (*env)->ExceptionClear(env); return; }
    h->uris[h->n++] = u;
    int fd = (*env)->CallIntMethod(env, u, (*env)->GetMethodID(env, c, "getFd", "()I"));
    if (fd < 0) return;
    jlong off = (*env)->CallLongMethod(env, u, (*env)->GetMethodID(env, c, "getOffset", "()J"));
    jlong len = (*env)->CallLongMethod(env, u, (*env)->GetMethodID(env, c, "getLength", "()J"));
    if (off > 0 || len >= 0)
        snprintf(out, size, "subfile,,start,%lld,end,%lld,,:/proc/%d/fd/%d", (long long)off,
                 (long long)(len >= 0 ? off + len : 0), (int)getpid(), fd);
    else
        snprintf(out, size, "/proc/%d/fd/%d", (int)getpid(), fd);
}

static void release(JNIEnv *env, Holds *h) {
    if (!h->n) return;
    jclass c = (*env)->FindClass(env, "hl/productor/ffmpeg/ScopedStorageURI");
    jmethodID m = (*env)->GetMethodID(env, c, "release", "()V");
    while (h->n > 0) (*env)->CallVoidMethod(env, h->uris[--h->n], m);
}

static const char *ext_of(const char *path) {
    const char *dot = strrchr(path, '.'), *slash = strrchr(path, '/');
    return dot && (!slash || dot > slash) ? dot + 1 : "";
}

/* ---- AVTools ---- */

/* {width, height, rotate, durationMs, vcodecId, acodecId, gopSize, displayW, displayH}; codec ids
 * and gop size are not probed and stay 0. NULL when the file can't be read. */
JNIEXPORT jintArray JNICALL Java_hl_productor_ffmpeg_AVTools_getVideoRealWidthHeight(JNIEnv *env, jclass cls, jstring jpath) {
    char file[4096], *outp, *line;
    double dur = -1;
    jint r[9] = {0};
    Holds h = {.n = 0};
    Args a = {.n = 0};
    if (!jpath) return NULL;
    const char *path = (*env)->GetStringUTFChars(env, jpath, NULL);
    resolve(env, &h, path, 0, file, sizeof file);
    (*env)->ReleaseStringUTFChars(env, jpath, path);
    add(&a, "ffprobe"); add(&a, "-v"); add(&a, "error"); add(&a, "-show_entries");
    add(&a, "format=duration:stream=width,height:stream_tags=rotate:stream_side_data=rotation");
    add(&a, "-of"); add(&a, "default=nw=1"); add(&a, file);
    outp = run_capture(&a);
    clear(&a);
    release(env, &h);
    for (line = outp ? strtok(outp, "\n") : NULL; line; line = strtok(NULL, "\n")) {
        int v;
        if (sscanf(line, "width=%d", &v) == 1 && !r[0]) r[0] = v;
        else if (sscanf(line, "height=%d", &v) == 1 && !r[1]) r[1] = v;
        else if (sscanf(line, "TAG:rotate=%d", &v) == 1) r[2] = v;
        else if (sscanf(line, "rotation=%d", &v) == 1) r[2] = (360 - v) % 360;
        else sscanf(line, "duration=%lf", &dur);
    }
    free(outp);
    if (dur < 0) return NULL;
    r[3] = (jint)(dur * 1000 + 0.5);
    r[7] = r[2] % 180 ? r[1] : r[0];
    r[8] = r[2] % 180 ? r[0] : r[1];
    jintArray arr = (*env)->NewIntArray(env, 9);
    (*env)->SetIntArrayRegion(env, arr, 0, 9, r);
    return arr;
}

/* ---- VideoMuxer ---- */

JNIEXPORT void JNICALL Java_hl_productor_ffmpeg_VideoMuxer_native_1setup(JNIEnv *env, jobject thiz, jobject ref) {}

JNIEXPORT void JNICALL Java_hl_productor_ffmpeg_VideoMuxer_native_1finalize(JNIEnv *env, jobject thiz) {}

JNIEXPORT void JNICALL Java_hl_productor_ffmpeg_VideoMuxer_nativeResetMuxer(JNIEnv *env, jobject thiz) {
    job_progress = 0;
    job_aborted = 0;
}

JNIEXPORT jint JNICALL Java_hl_productor_ffmpeg_VideoMuxer_nativeGetTranscodingRunningInfo(JNIEnv *env, jobject thiz) {
    return job_progress;
}

JNIEXPORT void JNICALL Java_hl_productor_ffmpeg_VideoMuxer_nativeAbortTranscodingRunningInfo(JNIEnv *env, jobject thiz) {
    job_aborted = 1;
    job_progress = -1;
    if (job_pid > 0) kill(job_pid, SIGKILL);
}

static jlong jfield(JNIEnv *env, jobject o, const char *name, const char *sig) {
    jfieldID f = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, o), name, sig);
    switch (sig[0]) {
    case 'J': return (*env)->GetLongField(env, o, f);
    case 'I': return (*env)->GetIntField(env, o, f);
    default: return (*env)->GetBooleanField(env, o, f);
    }
}

static float ffield(JNIEnv *env, jobject o, const char *name) {
    return (*env)->GetFloatField(env, o, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, o), name, "F"));
}

static jobject ofield(JNIEnv *env, jobject o, const char *name, const char *sig) {
    return (*env)->GetObjectField(env, o, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, o), name, sig));
}

/* Adds one clip as an input and its filter chain [aN]: trim, loop, speed, volume, cut to its
 * timeline span, fades, then delay to its start on the timeline. */
static void add_clip(JNIEnv *env, jobject clip, Holds *h, Args *a, char *graph, size_t gsize, int k, const char *fmt) {
    char file[4096], num[64], *g = graph + strlen(graph);
    size_t room = gsize - strlen(graph);
    jstring jp = ofield(env, clip, "path", "Ljava/lang/String;");
    const char *p = jp ? (*env)->GetStringUTFChars(env, jp, NULL) : "";
    resolve(env, h, p, 0, file, sizeof file);
    if (jp) (*env)->ReleaseStringUTFChars(env, jp, p);
    long long ts = jfield(env, clip, "trimStartMs", "J"), te = jfield(env, clip, "trimEndMs", "J");
    long long start = jfield(env, clip, "startTimeMs", "J"), end = jfield(env, clip, "endTimeMs", "J");
    long long fi = jfield(env, clip, "fadeInDurMs", "J"), fo = jfield(env, clip, "fadeOutDurMs", "J");
    int trim = jfield(env, clip, "trim", "Z") && te > ts, loop = jfield(env, clip, "loop", "Z");
    float speed = ffield(env, clip, "speed"), vol = ffield(env, clip, "volume");
    if (speed <= 0) speed = 1;
    double len = end > start ? end - start
               : (trim ? te - ts : jfield(env, clip, "durationMs", "J")) / speed;
    if (trim) {
        snprintf(num, sizeof num, "%.3f", ts / 1000.0); add(a, "-ss"); add(a, num);
        snprintf(num, sizeof num, "%.3f", (te - ts) / 1000.0); add(a, "-t"); add(a, num);
    }
    add(a, "-i"); add(a, file);
    int n = snprintf(g, room, "%s[%d:a]%s%s", k ? ";" : "", k, fmt, loop ? ",aloop=loop=-1:size=2e9" : "");
    if (speed != 1) n += snprintf(g + n, room - n, ",atempo=%.4f", speed);
    if (vol != 1) n += snprintf(g + n, room - n, ",volume=%.4f", vol);
    if (len > 0) {
        n += snprintf(g + n, room - n, ",atrim=end=%.3f", len / 1000);
        if (fo > len) fo = (long long)len;
        if (fo > 0) n += snprintf(g + n, room - n, ",afade=t=out:st=%.3f:d=%.3f", (len - fo) / 1000, fo / 1000.0);
    }
    if (fi > 0) n += snprintf(g + n, room - n, ",afade=t=in:d=%.3f", fi / 1000.0);
    if (start > 0) n += snprintf(g + n, room - n, ",adelay=%lld:all=1", start);
    snprintf(g + n, room - n, "[a%d]", k);
}

/* Runs the merge task to its end; progress is the output time in ms, -1 on failure or abort. */
JNIEXPORT void JNICALL Java_hl_productor_ffmpeg_VideoMuxer_nativeAudioMerge(JNIEnv *env, jobject thiz, jobject task) {
    static char graph[65536];
    char out[4096], fmt[128], num[64], line[256];
    Holds h = {.n = 0};
    Args a = {.n = 0};
    int k = 0, fd, rate = (int)jfield(env, task, "sampleRate", "I"), ch = (int)jfield(env, task, "channels", "I");
    long long dur = jfield(env, task, "mergeDurationMs", "J"), br = jfield(env, task, "bitRate", "J");
    jobject tracks = ofield(env, task, "audioTracks", "Ljava/util/ArrayList;");
    jclass lc = (*env)->FindClass(env, "java/util/List");
    jmethodID size = (*env)->GetMethodID(env, lc, "size", "()I"), get = (*env)->GetMethodID(env, lc, "get", "(I)Ljava/lang/Object;");

    job_progress = 0;
    /* pan keeps a mono source at full level on both channels, where a plain upmix lowers it 3 dB */
    snprintf(fmt, sizeof fmt, "%s,aformat=sample_fmts=fltp", ch == 1 ? "pan=mono|c0<FL+FR+FC" : "pan=stereo|FL<FL+FC|FR<FR+FC");
    if (rate > 0) snprintf(fmt + strlen(fmt), sizeof fmt - strlen(fmt), ":sample_rates=%d", rate);
    graph[0] = 0;
    add(&a, "ffmpeg"); add(&a, "-nostdin"); add(&a, "-y"); add(&a, "-v"); add(&a, "error");
    add(&a, "-progress"); add(&a, "pipe:1");
    for (int t = 0, nt = tracks ? (*env)->CallIntMethod(env, tracks, size) : 0; t < nt; t++) {
        jobject track = (*env)->CallObjectMethod(env, tracks, get, t);
        for (int i = 0, ni = (*env)->CallIntMethod(env, track, size); i < ni && k < MAXCLIP; i++)
            add_clip(env, (*env)->CallObjectMethod(env, track, get, i), &h, &a, graph, sizeof graph, k++, fmt);
    }
    if (k == 0 || job_aborted) { job_progress = -1; release(env, &h); clear(&a); return; }
    for (int i = 0, n = strlen(graph); i < k; i++) n += snprintf(graph + n, sizeof graph - n, "%s[a%d]", i ? "" : ";", i);
    snprintf(graph + strlen(graph), sizeof graph - strlen(graph), "amix=inputs=%d:duration=longest:normalize=0%s[mix]",
             k, jfield(env, task, "mergeWaveProtect", "Z") ? ",alimiter=limit=0.98:level=0:latency=1" : "");
    add(&a, "-filter_complex"); add(&a, graph); add(&a, "-map"); add(&a, "[mix]");
    if (dur > 0) { snprintf(num, sizeof num, "%.3f", dur / 1000.0); add(&a, "-t"); add(&a, num); }
    if (rate > 0) { snprintf(num, sizeof num, "%d", rate); add(&a, "-ar"); add(&a, num); }
    if (ch > 0) { snprintf(num, sizeof num, "%d", ch); add(&a, "-ac"); add(&a, num); }
    if (br > 0) { snprintf(num, sizeof num, "%lld", br); add(&a, "-b:a"); add(&a, num); }

    jstring jm = ofield(env, task, "mergeFile", "Ljava/lang/String;");
    const char *m = jm ? (*env)->GetStringUTFChars(env, jm, NULL) : "";
    const char *ext = ext_of(m);
    resolve(env, &h, m, 1, out, sizeof out);
    if (strncmp(m, "content://", 10) == 0) {  /* the descriptor has no name: the format comes from the extension */
        add(&a, "-f");
        add(&a, !strcmp(ext, "m4a") ? "ipod" : !strcmp(ext, "aac") ? "adts" : ext);
    }
    if (jm) (*env)->ReleaseStringUTFChars(env, jm, m);
    add(&a, out);

    pid_t pid = spawn(&a, &fd);
    clear(&a);
    if (pid > 0) {
        FILE *f = fdopen(fd, "r");
        long long us;
        job_pid = pid;
        if (job_aborted) kill(pid, SIGKILL);
        while (fgets(line, sizeof line, f))
            if (sscanf(line, "out_time_us=%lld", &us) == 1 && us > 0 && !job_aborted) job_progress = (int)(us / 1000);
        fclose(f);
        int rc = finish(pid);
        job_pid = 0;
        job_progress = rc || job_aborted ? -1 : dur > 0 ? (int)dur : job_progress;
    } else {
        job_progress = -1;
    }
    release(env, &h);
}

/* ---- AudioWaveForm ---- */

/* Peaks of the source, one per millisecond, and the read position of getSampleData. */
typedef struct { short *peak; int count, max; double pos, step; pid_t pid; } Wave;

static Wave *wave_of(JNIEnv *env, jobject thiz) {
    return (Wave *)(intptr_t)jfield(env, thiz, "nativeWaveFormInJava", "J");
}

static void set_wave(JNIEnv *env, jobject thiz, Wave *w) {
    (*env)->SetLongField(env, thiz, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, thiz), "nativeWaveFormInJava", "J"),
                         (jlong)(intptr_t)w);
}

/* Decodes src to 8 kHz mono and keeps the peak of each ms, cached in cacheDir + wavFileName. */
JNIEXPORT void JNICALL Java_hl_productor_ffmpeg_AudioWaveForm_native_1setup(JNIEnv *env, jobject thiz, jobject weak, jstring jsrc, jstring jname, jstring jdir) {
    Wave *w = calloc(1, sizeof(Wave));
    char cache[4096], file[4096];
    Holds h = {.n = 0};
    Args a = {.n = 0};
    int cap = 1 << 16, fd;
    const char *dir = (*env)->GetStringUTFChars(env, jdir, NULL), *name = (*env)->GetStringUTFChars(env, jname, NULL);
    snprintf(cache, sizeof cache, "%s%s", dir, name);
    (*env)->ReleaseStringUTFChars(env, jdir, dir);
    (*env)->ReleaseStringUTFChars(env, jname, name);
    w->step = 1;
    set_wave(env, thiz, w);
    FILE *f = fopen(cache, "rb");
    if (f) {
        fseek(f, 0, SEEK_END);
        w->count = ftell(f) / sizeof(short);
        rewind(f);
        w->peak = malloc(w->count * sizeof(short) + 1);
        w->count = fread(w->peak, sizeof(short), w->count, f);
        fclose(f);
    } else {
        const char *src = (*env)->GetStringUTFChars(env, jsrc, NULL);
        resolve(env, &h, src, 0, file, sizeof file);
        (*env)->ReleaseStringUTFChars(env, jsrc, src);
        add(&a, "ffmpeg"); add(&a, "-nostdin"); add(&a, "-v"); add(&a, "error"); add(&a, "-i"); add(&a, file);
        add(&a, "-vn"); add(&a, "-ac"); add(&a, "1"); add(&a, "-ar"); add(&a, "8000"); add(&a, "-f"); add(&a, "s16le"); add(&a, "pipe:1");
        w->pid = spawn(&a, &fd);
        clear(&a);
        if (w->pid > 0) {
            short s[8];
            int got = 0, n;
            w->peak = malloc(cap * sizeof(short));
            while ((n = read(fd, (char *)s + got, sizeof s - got)) > 0) {
                if ((got += n) < (int)sizeof s) continue;
                short m = 0;
                for (int i = 0; i < 8; i++) { int v = s[i] < 0 ? -(s[i] + 1) : s[i]; if (v > m) m = v; }
                if (w->count == cap) w->peak = realloc(w->peak, (cap *= 2) * sizeof(short));
                w->peak[w->count++] = m;
                got = 0;
            }
            close(fd);
            if (finish(w->pid)) w->count = 0;
            w->pid = 0;
            if (w->count && (f = fopen(cache, "wb"))) { fwrite(w->peak, sizeof(short), w->count, f); fclose(f); }
        }
        release(env, &h);
    }
    for (int i = 0; i < w->count; i++) if (w->peak[i] > w->max) w->max = w->peak[i];
}

JNIEXPORT void JNICALL Java_hl_productor_ffmpeg_AudioWaveForm_native_1seek(JNIEnv *env, jobject thiz, jlong fromMs, jdouble perSecond) {
    Wave *w = wave_of(env, thiz);
    if (!w) return;
    w->pos = fromMs;
    w->step = perSecond > 0 ? 1000 / perSecond : 1;
}

/* Fills up to count (the second argument, at most the array's length) peaks, each over one step
 * from the read position; returns how many, 0 at the end. */
JNIEXPORT jint JNICALL Java_hl_productor_ffmpeg_AudioWaveForm_native_1getSampleData(JNIEnv *env, jobject thiz, jshortArray arr, jint count) {
    Wave *w = wave_of(env, thiz);
    int n = 0, len = (*env)->GetArrayLength(env, arr);
    if (!w || count > len) count = w ? len : 0;
    jshort *out = (*env)->GetShortArrayElements(env, arr, NULL);
    for (; n < count && lround(w->pos) < w->count; n++, w->pos += w->step) {
        short m = 0;
        for (int i = lround(w->pos); i < lround(w->pos + w->step) && i < w->count; i++) if (w->peak[i] > m) m = w->peak[i];
        out[n] = m;
    }
    (*env)->ReleaseShortArrayElements(env, arr, out, 0);
    return n;
}

/* Seeks to fromMs and fills the array from pos with peaks over speedSkip ms each. */
JNIEXPORT jint JNICALL Java_hl_productor_ffmpeg_AudioWaveForm_native_1seekAndGetSampleData(JNIEnv *env, jobject thiz, jlong fromMs, jlong speedSkip, jshortArray arr, jint pos) {
    Wave *w = wave_of(env, thiz);
    int len = (*env)->GetArrayLength(env, arr);
    if (!w || pos < 0 || pos >= len) return 0;
    w->pos = fromMs;
    w->step = speedSkip > 0 ? speedSkip : 1;
    jshortArray tail = (*env)->NewShortArray(env, len - pos);
    int n = Java_hl_productor_ffmpeg_AudioWaveForm_native_1getSampleData(env, thiz, tail, len - pos);
    jshort *buf = (*env)->GetShortArrayElements(env, tail, NULL);
    (*env)->SetShortArrayRegion(env, arr, pos, n, buf);
    (*env)->ReleaseShortArrayElements(env, tail, buf, JNI_ABORT);
    return n;
}

JNIEXPORT jint JNICALL Java_hl_productor_ffmpeg_AudioWaveForm_native_1getMaxValue(JNIEnv *env, jobject thiz) {
    Wave *w = wave_of(env, thiz);
    return w ? w->max : 0;
}

JNIEXPORT void JNICALL Java_hl_productor_ffmpeg_AudioWaveForm_native_1Abort(JNIEnv *env, jobject thiz) {
    Wave *w = wave_of(env, thiz);
    if (w && w->pid > 0) kill(w->pid, SIGKILL);
}

JNIEXPORT void JNICALL Java_hl_productor_ffmpeg_AudioWaveForm_native_1finalize(JNIEnv *env, jobject thiz) {
    Wave *w = wave_of(env, thiz);
    if (!w) return;
    set_wave(env, thiz, NULL);
    free(w->peak);
    free(w);
}

JNIEXPORT void JNICALL Java_hl_productor_ffmpeg_AudioWaveForm_native_1Debug(JNIEnv *env, jobject thiz, jboolean debug) {}
