#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin has
# copied every AAR to target/aar/main (compile/runtime scope) and target/aar/test (androidx.test).
#  1. unzips each AAR; puts its classes.jar (and libs/*.jar) into target/classes
#     (test AARs: target/test-classes), where javac and Surefire see them
#  2. runs Debian's aapt (v1) over src/main/res + every AAR's res/ against the API 29
#     framework-res.apk: R.java for the app and for every library package that has symbols
#     (one id space), and the resource apk target/aapt/resources.ap_
#  3. writes com/android/tools/test_config.properties (a test resource), which tells
#     Robolectric where the manifest and the resource apk are
# Needs: aapt, android-framework-res, unzip (scripts/install-apt-deps.sh installs them; .ci/run calls it).
set -euo pipefail

basedir=${1:?basedir}
target=${2:?target dir}
aar_dir="$target/aar"
unpacked="$target/aar-unpacked"
out="$target/aapt"
framework_res=/usr/share/android-framework-res/framework-res.apk
manifest="$basedir/src/main/AndroidManifest.xml"

for tool in aapt unzip; do
  if ! command -v "$tool" >/dev/null 2>&1; then
    echo "prepare-android: '$tool' is missing; run scripts/install-apt-deps.sh as root" >&2
    exit 1
  fi
done
if [ ! -f "$framework_res" ]; then
  echo "prepare-android: $framework_res is missing; run scripts/install-apt-deps.sh as root" >&2
  exit 1
fi

# --- 1. unpack the AARs, classes onto the class path ---------------------------------------------
rm -rf "$unpacked" "$out"
mkdir -p "$target/classes" "$target/test-classes" "$out/gen" "$out/test-config/com/android/tools"
for scope in main test; do
  [ "$scope" = main ] && classes="$target/classes" || classes="$target/test-classes"
  for f in "$aar_dir/$scope"/*.aar; do
    [ -f "$f" ] || continue
    d="$unpacked/$scope/$(basename "$f" .aar)"
    mkdir -p "$d"
    unzip -o -q "$f" -d "$d"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -o -q "$jar" -d "$classes"
    done
  done
done

# --- 2. aapt ------------------------------------------------------------------------------------
res_args=()
packages=()
for d in "$unpacked"/main/*; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  # an R class only for libraries that have symbols (an empty R.txt: no resources, no R class
  # in use); every R.java holds every resource, so each one costs javac about half a second
  if [ -n "$pkg" ] && [ -s "$d/R.txt" ]; then packages+=("$pkg"); fi
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  res_args+=(-S "$d/res")
done
# (the libraries of this set define no resource twice, so their order does not matter; with
#  several -S, aapt v1 lets the first directory that has a resource win, so the app's comes first)
extra=$(IFS=:; echo "${packages[*]}")

cmd=(aapt package -f -m --auto-add-overlay
  -M "$manifest"
  -S "$basedir/src/main/res" "${res_args[@]}"
  -I "$framework_res"
  --extra-packages "$extra"
  -J "$out/gen"
  -F "$out/resources.ap_")
printf '%q ' "${cmd[@]}" > "$out/aapt-command.txt"
"${cmd[@]}"

# --- 3. Robolectric's build-system properties (read by RobolectricTestRunner/DefaultManifestFactory)
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n1)
cat > "$out/test-config/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$out/resources.ap_
android_custom_package=$app_pkg
EOF
