#!/usr/bin/env bash
# build-res.sh BASEDIR TARGETDIR FRAMEWORK_RES_APK
# Runs at generate-sources, after maven-dependency-plugin copied the AARs into TARGET/aar-files (compile scope)
# and TARGET/aar-test-files (Robolectric's own test AARs). It
#  0. unzips each AAR into TARGET/aar/<group.artifact-version>/,
#  1. copies every AAR res/ dir to TARGET/aar-res/NNN/res, rewriting the constructs aapt 1 (Debian, API 29) rejects,
#  2. links app res + AAR res with aapt 1 into TARGET/resources.ap_ and writes, for every library package, an R.java
#     with that library's R.txt symbols into TARGET/generated-sources/r (the app's own R is checked in),
#  3. unzips every AAR classes.jar and libs/*.jar into TARGET/classes (test AARs into TARGET/test-classes),
#     because Maven puts no AAR on any class path.
set -euo pipefail
BASE=${1:?basedir}; T=${2:?targetdir}; FW=${3:-/usr/share/android-framework-res/framework-res.apk}
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
command -v aapt >/dev/null || { echo "build-res.sh: aapt not found (apt-get install -y aapt android-framework-res)" >&2; exit 1; }
[ -f "$FW" ] || { echo "build-res.sh: $FW missing (apt-get install -y android-framework-res)" >&2; exit 1; }

AAR=$T/aar; RES=$T/aar-res; GEN=$T/generated-sources/r
rm -rf "$AAR" "$RES" "$GEN"; mkdir -p "$AAR" "$RES" "$GEN" "$T/classes" "$T/test-classes"
for f in "$T"/aar-files/*.aar; do [ -f "$f" ] && unzip -q -o "$f" -d "$AAR/$(basename "$f" .aar)"; done

# every unpacked AAR = a directory holding an AndroidManifest.xml
mapfile -t AARS < <(find "$AAR" -name AndroidManifest.xml -printf '%h\n' | LC_ALL=C sort)
echo "build-res.sh: ${#AARS[@]} AARs"

LIBRES=()
i=0
for d in "${AARS[@]}"; do
  # classes (+ bundled jars) onto the main class path
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$T/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes"; done
  # resources
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    n=$(printf '%03d' $i); i=$((i+1))
    mkdir -p "$RES/$n"; cp -r "$d/res" "$RES/$n/res"
    echo "$n $d" >> "$RES/index.txt"
    LIBRES+=(-S "$RES/$n/res")
  fi
done
rm -f "$T/classes/module-info.class"   # a stray module descriptor would turn target/classes into a module

# ---- rewrites for aapt 1 (P1 P2 P3 P4 P6) ----
vals() { find "$RES" -path '*/values*/*.xml' -print0; }
lays() { find "$RES" -path '*/layout*/*.xml' -print0; }
count() { local c; c=$( { grep -lE "$1" -r "$RES" --include='*.xml' || true; } | wc -l); echo "  $2: $c file(s)"; }
echo "build-res.sh: rewriting AAR res for aapt 1"
count '<id name="' 'P1 <id name=x/> -> <item type=id>'
count '<attr [^>]*name="android:[^"]*"[^>]*format=|<attr [^>]*format="[^"]*"[^>]*name="android:' 'P2 drop format on re-declared android: attrs'
count '<attr name="android:lStar"' 'P3 android:lStar -> android_lStar'
count 'name="android:windowSplashScreen' 'P4 drop android:windowSplashScreen* items'
# P1: aapt2 shorthand <id name="x"/>
# P2: <attr format=".." name="android:x"/> inside declare-styleable (constraintlayout) -> <attr name="android:x"/>
# P3: API 31 attr android:lStar (core ColorStateListItem) -> private float attr android_lStar (R keeps ColorStateListItem_android_lStar)
# P4: API 31 style items android:windowSplashScreen* (core-splashscreen values-v31) removed; -z: the item may span lines
vals | xargs -0 -r sed -i -E -z \
  -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr[[:space:]]+format="[^"]*"[[:space:]]+name="(android:[^"]+)"[[:space:]]*/>#<attr name="\1"/>#g' \
  -e 's#<attr[[:space:]]+name="(android:[^"]+)"[[:space:]]+format="[^"]*"[[:space:]]*/>#<attr name="\1"/>#g' \
  -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' \
  -e 's#[[:space:]]*<item name="android:windowSplashScreen[A-Za-z]*">[^<]*</item>##g'
# P6: layouts referencing an id no earlier file declared (material): "@id/x" -> "@+id/x"
count '"@id/' 'P6 AAR layouts "@id/ -> "@+id/'
lays | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'

# "class.field value" for every int / int[] field of an R.java (ids, styleable arrays and indexes)
rfields() { tr -d '\r' < "$1" | tr '\n\t' '  ' | awk 'BEGIN { RS = ";" } {
    s = $0; while (match(s, /final class [A-Za-z_]+/)) { c = substr(s, RSTART + 12, RLENGTH - 12); s = substr(s, RSTART + RLENGTH) }
    if (match(s, /static (final )?int(\[\])? [A-Za-z0-9_]+ *= *[^=]*$/)) {
      d = substr(s, RSTART); n = d; sub(/^static (final )?int(\[\])? /, "", n); sub(/ *=.*/, "", n)
      v = d; sub(/^[^=]*= */, "", v); gsub(/ /, "", v); if (v ~ /^[0-9]+$/) v = sprintf("0x%08x", v); print c "." n " " tolower(v) } }'; }

# ---- link ----
# aapt writes the app's full R.java (not compiled: the app's R is checked in) and, with --output-text-symbols,
# the full symbol table R.txt. Each library package gets an R.java holding only the symbols of the library's
# own R.txt (values taken from the full table), like the Android Gradle plugin does: full R copies for ~40
# packages would be ~90 MB of source and ~10 s of javac.
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
SYM=$T/aapt-symbols; rm -rf "$SYM"; mkdir -p "$SYM"
APP_RES=$BASE/src/main/res
APP_R=$BASE/src/main/java/$(echo "$APP_PKG" | tr . /)/R.java
# the three checked-in R classes (the app's and two of its own library packages): their ids agree with each other
ALL_R=("$APP_R" "$BASE/src/main/java/com/zaldaro/mdimens/R.java" "$BASE/src/main/java/com/zaldaro/materialrating/R.java")
STUB_RES=(); [ -d "$BASE/stubs/res" ] && STUB_RES=(-S "$BASE/stubs/res")
AAPT_R=$SYM/$(echo "$APP_PKG" | tr . /)/R.java
link() { aapt package -f -m --auto-add-overlay --non-constant-id -M "$BASE/src/main/AndroidManifest.xml" \
           -S "$APP_RES" "${STUB_RES[@]}" "${LIBRES[@]}" "${ASSETS[@]}" -I "$FW" "$@"; }

# No hand-written res/values/public.xml: derive it from the checked-in R.java.
# pass 1 links without pins to learn each resource's real name (R's Theme_Proto = style/Theme.Proto);
# then every int field of R.java becomes <public type name id>, every type the link has but R.java does not
# gets an anchor on a free type id (aapt 1 would otherwise put it at 0x01: "First type is not attr!"),
# and pinned ids not yet declared as values get <item type="id"/> (aapt 1: "Public symbol id/x ... not defined").
if [ ! -f "$APP_RES/values/public.xml" ] && [ -f "$APP_R" ]; then
  echo "build-res.sh: no res/values/public.xml: generating one from $APP_R"
  link -F "$T/pass1.ap_"
  aapt dump resources "$T/pass1.ap_" | sed -n 's/^ *spec resource 0x[0-9a-f]* [^:]*:\([a-z]*\)\/\([^:]*\):.*/\1 \2/p' > "$T/pass1-names.txt"
  rm -rf "$T/app-res"; cp -r "$APP_RES" "$T/app-res"; APP_RES=$T/app-res
  cat "$APP_RES"/values/*.xml | { grep -oE '<item[^>]*type="id"[^>]*>' || true; } | sed -n 's/.*name="\([^"]*\)".*/\1/p' | sort -u > "$T/app-declared-ids.txt"
  for r in "${ALL_R[@]}"; do rfields "$r"; done | sort -u | awk -v names="$T/pass1-names.txt" -v declared="$T/app-declared-ids.txt" -v pub="$APP_RES/values/public.xml" -v ids="$APP_RES/values/ids-public.xml" '
    BEGIN {
      while ((getline l < names) > 0) { split(l, a, " "); j = a[2]; gsub(/[.:-]/, "_", j); real[a[1] " " j] = a[2]; if (!(a[1] in first)) { first[a[1]] = a[2]; order[++nt] = a[1] } }
      while ((getline l < declared) > 0) decl[l] = 1
      print "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- generated by build-res.sh from the checked-in R.java -->\n<resources>" > pub
      print "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>" > ids
    }
    { split($1, a, "."); t = a[1]; f = a[2]; v = $2
      # styleables: an attr named only inside an array (not in R.attr) is pinned at its place in that array
      if (t == "styleable") { if (v ~ /^\{/) arr[f] = v; else sidx[f] = v; next }
      if (!((t " " f) in real)) { missing++; if (missing <= 20) print "build-res.sh: note: R." t "." f " is in no res dir (left unpinned)" > "/dev/stderr"; next }
      print "  <public type=\"" t "\" name=\"" real[t " " f] "\" id=\"" v "\"/>" > pub; pinned[t] = 1; done[t " " real[t " " f]] = 1; used[substr(v, 5, 2)] = 1; npub++
      if (t == "id" && !(real[t " " f] in decl)) print "  <item type=\"id\" name=\"" real[t " " f] "\"/>" > ids
    }
    END {
      for (k in sidx) for (s in arr) if (index(k, s "_") == 1) {
        an = substr(k, length(s) + 2); if (an ~ /^android_/ || ("attr " an) in done || !(("attr " an) in real)) continue
        gsub(/[{}]/, "", arr[s]); split(arr[s], aid, ","); done["attr " an] = 1; npub++
        print "  <public type=\"attr\" name=\"" an "\" id=\"" aid[sidx[k] + 1] "\"/>" > pub
      }
      used["01"] = 1; next_tid = 2
      for (k = 1; k <= nt; k++) { t = order[k]; if (t in pinned) continue
        while (sprintf("%02x", next_tid) in used) next_tid++
        tid = sprintf("%02x", next_tid); used[tid] = 1; nanch++
        print "  <public type=\"" t "\" name=\"" first[t] "\" id=\"0x7f" tid "0000\"/> <!-- anchor -->" > pub }
      print "</resources>" > pub; print "</resources>" > ids
      printf "build-res.sh: public.xml: %d pins from R.java, %d type anchors, %d R fields without a resource\n", npub, nanch, missing
    }'
fi
echo "build-res.sh: aapt package ($(( ${#LIBRES[@]} / 2 + 1 )) res dirs)"
link -J "$SYM" --output-text-symbols "$SYM" -F "$T/resources.ap_"

# ---- the checked-in R classes must agree with the link (public.xml drift check) ----
if [ -f "$APP_R" ] && [ -f "$AAPT_R" ]; then
  for r in "${ALL_R[@]}"; do
    absent=$(awk 'NR == FNR { a[$1] = 1; next } !($1 in a)' <(rfields "$AAPT_R") <(rfields "$r") | wc -l)
    [ "$absent" = 0 ] || echo "build-res.sh: note: $absent field(s) of $(basename "$(dirname "$r")")/R.java name no linked resource"
    bad=$(awk 'NR == FNR { a[$1] = $2; next } ($1 in a) && a[$1] != $2 { print "  " $1 ": R.java " $2 " vs aapt " a[$1] }' \
          <(rfields "$AAPT_R") <(rfields "$r"))
    if [ -n "$bad" ]; then echo "build-res.sh: checked-in $r disagrees with the aapt link (fix res/values/public.xml):" >&2; echo "$bad" >&2; exit 1; fi
  done
  echo "build-res.sh: checked-in R classes match the link"
fi

# ---- library R classes from R.txt ----
genr() { # genr PKG LIB_R_TXT -> $GEN/<pkg path>/R.java ; prints the number of symbols missing from the link
  local pkg=$1 txt=$2 dir; dir=$GEN/$(echo "$pkg" | tr . /); mkdir -p "$dir"
  awk -v pkg="$pkg" -v out="$dir/R.java" '
    NR == FNR { full[$2 " " $3] = $0; next }
    { k = $2 " " $3; if (k in full) { if (!(k in seen)) { seen[k] = 1; line[++n] = full[k] } } else missing++ }
    END {
      # group by resource type (field 2), keep the R.txt order inside a type
      for (i = 1; i <= n; i++) { split(line[i], f, " "); t = f[2]; if (!(t in has)) { has[t] = 1; types[++nt] = t } body[t] = body[t] fmt(line[i]) }
      print "/* generated by build-res.sh from aapt --output-text-symbols; do not edit */" > out
      print "package " pkg ";" > out
      print "" > out
      print "public final class R {" > out
      for (j = 1; j <= nt; j++) { t = types[j]; printf "  public static final class %s {\n%s  }\n", t, body[t] > out }
      print "}" > out
      close(out); print missing + 0
    }
    function fmt(l,   f, nf, v, rest) {
      nf = split(l, f, " ")
      if (f[1] == "int[]") { rest = l; sub(/^int\[\] [a-z]+ [A-Za-z0-9_]+ /, "", rest); return "    public static int[] " f[3] " = " rest ";\n" }
      return "    public static int " f[3] " = " f[4] ";\n"
    }' "$SYM/R.txt" "$txt"
}
n=0
for d in "${AARS[@]}"; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && [ -s "$d/R.txt" ] || continue
  # two AARs may share a package: merge their R.txt
  cat "$d/R.txt" >> "$SYM/lib-$pkg.txt"
done
for txt in "$SYM"/lib-*.txt; do
  [ -f "$txt" ] || continue
  pkg=$(basename "$txt" .txt); pkg=${pkg#lib-}
  miss=$(genr "$pkg" "$txt"); n=$((n+1))
  [ "$miss" = 0 ] || echo "build-res.sh: note: $pkg: $miss R.txt symbol(s) absent from the link (left out)"
done
echo "build-res.sh: $n library R classes in $GEN"

# ---- Robolectric's test-scope AARs (androidx.test:monitor, espresso-idling-resource): classes onto the test class path ----
for f in "$T"/aar-test-files/*.aar; do
  [ -f "$f" ] || continue
  tmp=$T/aar-test/$(basename "$f" .aar); rm -rf "$tmp"; mkdir -p "$tmp"
  unzip -q -o "$f" 'classes.jar' 'libs/*' -d "$tmp" 2>/dev/null || true
  for j in "$tmp"/classes.jar "$tmp"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$T/test-classes"; done
done
echo "build-res.sh: done -> $T/resources.ap_ ($(stat -c %s "$T/resources.ap_") bytes)"
