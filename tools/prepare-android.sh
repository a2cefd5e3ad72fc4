#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) with the dependency class path
# file written by dependency:build-classpath. It
#   - links every source file of src/main/java and stubs/main into target/src, leaving out the
#     first-commit files listed in tools/not-compiled.txt (the Kotlin plugin has no exclude filter),
#   - unpacks each AAR's classes.jar and libs/*.jar into target/classes (on every class path),
#   - hands each AAR's res/ to aapt (made digestible for aapt v1 + API-29 framework-res),
# then aapt builds target/resources.ap_ (read by Robolectric) and R.java for the app and for
# every library package, which is compiled straight into target/classes. Last, it makes the
# stand-in server's keystore and trust store (target/standin) if they are missing.
set -euo pipefail
cd "$(dirname "$0")/.."
CP_FILE=${1:-target/classpath.txt}
APP_PKG=${2:-com.fenbevex.newsapps}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
T=target

# --- sources: target/src = src/main/java + stubs/main, less tools/not-compiled.txt
rm -rf "$T/src"
mkdir -p "$T/src"
skip=$(grep -v '^\s*\(#\|$\)' tools/not-compiled.txt 2>/dev/null | sed 's/\s*$//' || true)
for root in src/main/java stubs/main; do
  [ -d "$root" ] || continue
  (cd "$root" && find . -type f \( -name '*.kt' -o -name '*.java' \)) | sed 's|^\./||' | while read -r f; do
    if [ "$root" = src/main/java ] && grep -qxF "$f" <<<"$skip"; then continue; fi
    mkdir -p "$T/src/$(dirname "$f")"
    ln -sf "$PWD/$root/$f" "$T/src/$f"
  done
done

# --- AARs: classes and resources
rm -rf "$T/aar" "$T/r-src"
mkdir -p "$T/aar" "$T/r-src" "$T/classes/META-INF"
res_args=()
pkgs=()
for aar in $(tr ':' '\n' < "$CP_FILE" | grep '\.aar$'); do
  name=$(basename "$aar" .aar)
  d="$T/aar/$name"
  mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qq -o "$jar" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]  # 11: jar had only META-INF
    # keep every *.kotlin_module (kotlinc needs them to find top-level functions); names collide
    for km in $(unzip -Z1 "$jar" 'META-INF/*.kotlin_module' 2>/dev/null || true); do
      unzip -p "$jar" "$km" > "$T/classes/META-INF/$name-$(basename "$km")"
    done
  done
  # pre-AndroidX support-library AARs (no Jetifier here): classes yes, resources no
  if [ -d "$d/res" ] && [[ "$aar" != */com/android/support/* ]]; then
    find "$d/res" -mindepth 1 -maxdepth 1 -type d -regextype egrep -regex '.*-v(3[0-9]|[4-9][0-9])' \
      -exec rm -rf {} +
    { grep -rl 'android:lStar' "$d/res" || true; } |
      xargs -r sed -i -e 's|<attr name="android:lStar"\s*/>|<attr name="android_lStar"/>|' -e '/android:lStar/d'
    { grep -rl '<id name=' "$d/res" || true; } | xargs -r sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g'
    sed -i -e 's|<attr format="[^"]*" name="android:|<attr name="android:|' \
      -e 's|\(<attr name="android:[^"]*"\) format="[^"]*"|\1|' \
      -e 's|<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>|<item name="\1" type="dimen">\2</item>|' "$d"/res/values/values.xml 2>/dev/null || true
    find "$d/res" -path '*/values*' -prune -o -name '*.xml' -print0 | xargs -0 -r sed -i 's|"@id/|"@+id/|g'
    macros=$(cat "$d"/res/values/*.xml 2>/dev/null | sed -n 's|.*<macro name="\([^"]*\)">\([^<]*\)</macro>.*|s#@macro/\1\\([<"]\\)#\2\\1#g|p' || true)
    if [ -n "$macros" ]; then
      grep -rl '@macro/\|<macro ' "$d/res" | xargs -r sed -i -e "$macros" -e '/<macro /d'
    fi
    res_args+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done

# the merged manifest: the package becomes the application id (BuildConfig.APPLICATION_ID), as a
# Gradle build would make it; R stays in the namespace com.fenbevex.newsapps (--custom-package)
APP_ID=$(sed -n 's/.*APPLICATION_ID = "\([^"]*\)".*/\1/p' src/main/java/com/fenbevex/newsapps/BuildConfig.java)
mkdir -p "$T/merged"
sed -e "s|package=\"$APP_PKG\"|package=\"$APP_ID\"|" -e "s|android:name=\"\.|android:name=\"$APP_PKG.|g" \
  src/main/AndroidManifest.xml > "$T/merged/AndroidManifest.xml"

rm -f "$T/classes/module-info.class"
mkdir -p "$T/aapt-extra/values"
echo '<resources><attr name="android_lStar" format="float"/></resources>' > "$T/aapt-extra/values/attrs.xml"
extra=$(printf '%s\n' "${pkgs[@]}" | grep -v "^$APP_PKG\$" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$T/merged/AndroidManifest.xml" --custom-package "$APP_PKG" -S src/main/res "${res_args[@]}" -S "$T/aapt-extra" \
  -A src/main/assets -I "$FRAMEWORK" --extra-packages "$extra" \
  -J "$T/r-src" -F "$T/resources.ap_"
"${JAVA_HOME:+$JAVA_HOME/bin/}javac" -nowarn -encoding UTF-8 -d "$T/classes" $(find "$T/r-src" -name R.java)

# --- stand-in server (stubs/server): a self-signed certificate for the hosts of stubs/server/hosts in
# target/standin/keystore.p12, and a trust store holding it (target/standin/truststore.p12), made once
SI="$T/standin"
if [ ! -f "$SI/keystore.p12" ] || [ ! -f "$SI/truststore.p12" ]; then
  mkdir -p "$SI"
  rm -f "$SI/keystore.p12" "$SI/truststore.p12"
  san=$(awk '!/^#/ && NF > 1 && $2 != "localhost" { for (i = 2; i <= NF; i++) printf "%sdns:%s", (n++ ? "," : ""), $i }' stubs/server/hosts)
  keytool=${JAVA_HOME:+$JAVA_HOME/bin/}keytool
  "$keytool" -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=station.example" \
    -ext "SAN=$san" -storetype PKCS12 -keystore "$SI/keystore.p12" -storepass standin -keypass standin
  "$keytool" -exportcert -rfc -alias standin -keystore "$SI/keystore.p12" -storepass standin -file "$SI/standin.pem"
  "$keytool" -importcert -noprompt -alias standin -file "$SI/standin.pem" -storetype PKCS12 \
    -keystore "$SI/truststore.p12" -storepass standin
fi
