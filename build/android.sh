#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (see pom.xml):
#  1. copies src/main/java, less the files named in build/excluded.txt, to target/main-src,
#     which both compilers read;
#  2. unpacks the classes of every AAR onto the class path (test-only AARs onto the test one);
#  3. makes R for the app and each library package, and the resources apk, with aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

rm -rf "$T/main-src"; mkdir -p "$T/main-src"
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) > "$T/all-src.txt"
grep -v '^\s*\(#\|$\)' build/excluded.txt | sort -u > "$T/excluded-sorted.txt" || true
comm -23 "$T/all-src.txt" "$T/excluded-sorted.txt" | (cd src/main/java && xargs -r cp --parents -t "../../../$T/main-src")

split() { tr ':' '\n' < "$1" | grep -v '^$' | sort -u; }
split "$T/aars-main.txt" > "$T/aars-main.lst"
split "$T/aars-test.txt" | comm -23 - "$T/aars-main.lst" > "$T/aars-test.lst"

mkdir -p "$T/aars" "$T/classes" "$T/test-classes"
unpack() { # aar, classes dir
  local aar=$1 dest=$2 dir="$T/aars/$(basename "$1" .aar)"
  if [ ! -d "$dir" ]; then
    unzip -q -o "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
      find "$dir/res" -name '*.xml' -path '*/values*' -exec perl -0pi -e \
        's#<id name="([^"]*)"\s*/>#<item type="id" name="$1"/>#g;
         s#(<attr\b[^>]*?)\s+format="[^"]*"([^>]*?name="android:)#$1$2#g;
         s#(<attr\b[^>]*?name="android:[^"]*")\s+format="[^"]*"#$1#g' {} +
      find "$dir/res" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's#="\@id/#="\@+id/#g' {} +
    fi
  fi
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$dest"
  for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$dest"; done
  return 0
}
while read -r a; do unpack "$a" "$T/classes"; done < "$T/aars-main.lst"
while read -r a; do unpack "$a" "$T/test-classes"; done < "$T/aars-test.lst"

RES=(-S src/main/res); PKGS=com.lib.common:com.calverex.smart.feedback
while read -r a; do
  dir="$T/aars/$(basename "$a" .aar)"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES+=(-S "$dir/res")
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  fi
done < "$T/aars-main.lst"
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" --extra-packages "$PKGS" -J "$T/generated-sources/r" -F "$T/resources.ap_"

# The TLS key of the outside-services stand-in (stubs/example/services) and the trust store the
# test and start JVMs use for it; stubs/hosts points the services' host names at this machine.
# Each checkout, and each of its parallel test JVMs (1-3), takes its own loopback address, so that
# runs do not meet.
BASE=$(( $(pwd | cksum | cut -d' ' -f1) % 50 * 4 + 20 ))
for n in "" 1 2 3; do
  sed "s/^127\.0\.0\.1 /127.0.0.$(( BASE + ${n:-0} )) /" stubs/hosts > "$T/stub-hosts$n"
done
if [ ! -f "$T/stub-keystore.p12" ] || [ stubs/hosts -nt "$T/stub-keystore.p12" ]; then
  rm -f "$T/stub-keystore.p12"
  SAN=$(awk '!/^#/ && NF>1 {for (i=2;i<=NF;i++) printf "%sdns:%s", (n++?",":""), $i}' stubs/hosts)
  keytool -genkeypair -alias services -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=services.example" \
    -ext "SAN=$SAN" -storetype PKCS12 -keystore "$T/stub-keystore.p12" -storepass changeit -keypass changeit >/dev/null
  keytool -exportcert -alias services -keystore "$T/stub-keystore.p12" -storepass changeit -rfc -file "$T/stub-cert.pem" >/dev/null
  rm -f "$T/stub-truststore.p12"
  keytool -importcert -noprompt -alias services -file "$T/stub-cert.pem" -storetype PKCS12 \
    -keystore "$T/stub-truststore.p12" -storepass changeit >/dev/null
fi
