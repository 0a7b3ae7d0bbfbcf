#!/usr/bin/env bash
# 1. explodes every AAR copied by maven-dependency-plugin (target/aar-files[-test]),
#    putting classes.jar + libs/*.jar contents into target/classes (test AARs: target/test-classes);
# 2. compiles app res and assets + every AAR's res with Debian's aapt (v1) into target/resources.ap_ and
#    generates R.java for the app package and for every library package;
# 3. writes com/android/tools/test_config.properties for Robolectric;
# 4. links src/main/java into target/main-src (the build's source root), less pending-sources.txt.
# Usage: tools/aapt.sh <project.basedir> <framework-res.apk>
set -euo pipefail
base="$1"; fw="$2"
t="$base/target"
aars="$t/aars"
gen="$t/generated-sources/r"

xzip() { # xzip <zip> <destdir> [patterns...]
  local z="$1" d="$2"; shift 2
  mkdir -p "$d"
  if command -v unzip >/dev/null; then unzip -qqo "$z" "$@" -d "$d" 2>/dev/null || [ $? -eq 11 ]   # 11 = nothing matched
  else (cd "$d" && jar xf "$z" "$@"); fi
}

explode() { # explode <aar-files dir> <exploded dir> <classes dir>
  local src="$1" dst="$2" classes="$3"
  rm -rf "$dst"; mkdir -p "$dst" "$classes"
  [ -d "$src" ] || return 0
  while IFS= read -r f; do
    local d="$dst/${f#$src/}"; d="${d%.aar}"
    xzip "$f" "$d" -x 'jni/*' 'lint.jar'
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then
        xzip "$j" "$classes" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class' 'META-INF/versions/*'
      fi
    done
  done < <(find "$src" -name '*.aar' | LC_ALL=C sort)
}

src="$t/main-src"
rm -rf "$src"; cp -al "$base/src/main/java" "$src"
sed -e 's/#.*//' -e 's/[[:space:]]//g' "$base/pending-sources.txt" | while read -r f; do [ -z "$f" ] || rm -f "$src/$f"; done

explode "$t/aar-files" "$aars" "$t/classes"
explode "$t/aar-files-test" "$t/aars-test" "$t/test-classes"

# make newer AAR resources digestible for aapt v1 + API 29 framework (set AAR_RES_FIXUPS=0 to see raw errors)
if [ "${AAR_RES_FIXUPS:-1}" = 1 ]; then java "$base/tools/AarResFixups.java" "$aars" 29; fi

rm -rf "$gen"; mkdir -p "$gen" "$t/test-classes/com/android/tools"
manifest="$base/src/main/AndroidManifest.xml"
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)

res_args=(-S "$base/src/main/res")   # app first: it takes precedence
pkgs=()
while IFS= read -r m; do
  d=$(dirname "$m")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
done < <(find "$aars" -name AndroidManifest.xml | LC_ALL=C sort)
extra=$(printf '%s\n' "${pkgs[@]}" | LC_ALL=C sort -u | grep -vxF "$app_pkg" | paste -sd: -)

aapt package -f -m --auto-add-overlay \
  -M "$manifest" -I "$fw" "${res_args[@]}" -A "$base/src/main/assets" \
  --extra-packages "$extra" \
  -J "$gen" -F "$t/resources.ap_" --output-text-symbols "$t"

# Robolectric (binary resources mode) reads this from the test class path.
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_merged_assets=$base/src/main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=$app_pkg
PROPS
echo "aapt: $(( ${#res_args[@]} / 2 )) res dirs, $(printf '%s\n' "${pkgs[@]}" | sort -u | wc -l) library packages, R.java files: $(find "$gen" -name R.java | wc -l)"
