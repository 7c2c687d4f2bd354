#!/usr/bin/env bash
# Build step (generate-sources): R classes and packaged resources from Debian's aapt, Robolectric's
# test_config.properties, and the certificate the API server stand-in uses for https.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
fw=/usr/share/android-framework-res/framework-res.apk
out=$target/generated-sources/aapt
fresh=$target/aapt-r
mkdir -p "$out" "$fresh" "$target/test-classes/com/android/tools"

res_args=(-S "$base/src/main/res")
packages=()
for dir in "$target"/aar/x/main/*/; do
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -d "$dir/res" ] || [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")

rm -rf "$fresh"; mkdir -p "$fresh"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -A "$base/src/main/assets" -I "$fw" -J "$fresh" --extra-packages "$extra" -F "$target/resources.ap_"
# Copy only the R files that changed, so that unchanged R classes don't recompile the app. The hand-written
# bindings hold R's constants but are compiled apart: when R changes, their stale classes go.
(cd "$fresh" && find . -name R.java) | while read -r f; do
  mkdir -p "$(dirname "$out/$f")"
  if ! cmp -s "$fresh/$f" "$out/$f"; then
    cp "$fresh/$f" "$out/$f"
    find "$target/classes" -name '*_ViewBinding*.class' -delete 2>/dev/null || true
  fi
done

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=melmerel.keystore
PROPS

# The API server stand-in answers https for the *.example hosts of the app and of its data with this certificate;
# the tests and the start trust it through javax.net.ssl.trustStore.
server=$target/server
if [ ! -f "$server/trust.p12" ]; then
  mkdir -p "$server"
  hosts=$(grep -rhoE 'https?://[a-zA-Z0-9.-]+\.example' "$base/src/main/java" "$base/stubs/server/data.json" | sed -E 's#https?://##' | sort -u \
    | sed 's/^/dns:/' | paste -sd, -)
  keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -dname CN=api.example -validity 3650 \
    -ext "san=$hosts" -keystore "$server/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit >/dev/null 2>&1
  keytool -exportcert -alias server -keystore "$server/server.p12" -storepass changeit -file "$server/server.cer" >/dev/null 2>&1
  keytool -importcert -noprompt -alias server -file "$server/server.cer" -keystore "$server/trust.p12" \
    -storetype PKCS12 -storepass changeit >/dev/null 2>&1
fi
