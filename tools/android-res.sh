#!/usr/bin/env bash
# Compiles the app's res/ together with the res/ of the libraries whose views and themes the app shows, with
# Debian's aapt (v1); writes R.java for the app package and for each of those library packages, unzips the
# test-only AARs' classes into test-classes, and writes Robolectric's test_config.properties.
# usage: android-res.sh PROJECT_DIR BUILD_DIR
set -euo pipefail
base=$1 out=$2
fw=/usr/share/android-framework-res/framework-res.apk
app_pkg=com.taxikey.bratislava.abc
libaars=$base/libs/target/aars          # the AARs on the class path (copied by the libs module)
res=$out/aar-res gen=$out/generated-sources/r
rm -rf "$gen" "$res" && mkdir -p "$gen" "$res" "$out/test-classes/com/android/tools"

# test-only AARs (androidx.test:monitor ...): classes into test-classes
for f in "$out"/aar-files/test/*.aar; do
  [ -f "$f" ] && [ ! -f "$libaars/$(basename "$f")" ] || continue
  d=$out/aars-test/$(basename "$f" .aar); mkdir -p "$d"
  unzip -qo "$f" classes.jar -d "$d" && unzip -qo "$d/classes.jar" -d "$out/test-classes" -x 'META-INF/*' 'module-info.class'
done

# the libraries whose resources are compiled (file name prefixes of their AARs)
libs=$(grep -v '^#' "$base/tools/res-libs.txt")
for f in "$libaars"/*.aar; do
  n=$(basename "$f" .aar)
  for l in $libs; do [[ $n =~ ^$l-[0-9] ]] && unzip -qo "$f" 'res/*' 'R.txt' 'AndroidManifest.xml' -d "$res/$n" 2>/dev/null || true; done
done

# aapt2-era syntax that aapt v1 rejects, rewritten in the unpacked copies (same meaning)
for v in "$res"/*/res/values*/*.xml; do
  [ -f "$v" ] || continue
  perl -0pi -e 's{<id(\s+name="[^"]*"\s*)/>}{<item type="id"$1/>}g;
                s{<id(\s+name="[^"]*"\s*)>\s*</id>}{<item type="id"$1/>}g;
                s{<attr\b[^>]*>}{ my $t=$&; $t =~ s/\s+format="[^"]*"// if $t =~ /name="android:/; $t }ge;
                s{<attr name="android:lStar"\s*/>}{<attr name="compat_android_lStar" format="float"/>}g' "$v"
done
for x in "$res"/*/res/*/*.xml; do
  case "$x" in */res/values*) continue ;; esac
  perl -pi -e 's{"\@id/}{"\@+id/}g' "$x"
done
# Material >= 1.9 (the card form's text fields): macros, percentage dimens and inline resources (aapt-inline.pl);
# its -v31/-v34 resources name platform colours that the API 29 framework-res lacks, so the base ones serve.
for d in "$res"/material-[0-9]*/res; do
  [ -d "$d" ] || continue
  perl "$base/tools/aapt-inline.pl" "$d"
  rm -rf "$d"/*-v31 "$d"/*-v34
  # pinview declares cursorColor as reference|color, Material as color: one attribute, the wider format
  perl -pi -e 's{<attr format="color" name="cursorColor"/>}{<attr format="reference|color" name="cursorColor"/>}' "$d/values/values.xml"
done

res_dirs=(-S "$base/src/main/res") pkgs=()
for d in "$res"/*/; do
  d=${d%/}
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_dirs+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res_dirs[@]}" -I "$fw" \
  --custom-package "$app_pkg" --extra-packages "$extra:res.common" -J "$gen" -F "$out/resources.ap_"
# androidx.core reads R.styleable.ColorStateListItem_android_lStar: alias of the renamed attribute
find "$gen" -name R.java -exec perl -pi -e \
  's{^(\s*public static (?:final )?int )(\w+)_compat_android_lStar(\s*=\s*\w+;)}{$1$2_compat_android_lStar$3\n$1$2_android_lStar$3}' {} +

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=$app_pkg
PROPS
