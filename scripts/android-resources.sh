#!/usr/bin/env bash
# Makes what Android's build tools would: unpacks the AARs that Maven copied into target/aars
# (main) and target/aars-test (tests only) onto the class paths, links the app's and the
# libraries' resources with Debian's aapt into target/resources.ap_ with the app's R.java, writes
# an R class for each library from its R.txt with the app's ids, and points Robolectric at the
# package. Run by Maven (generate-sources) as: bash scripts/android-resources.sh <project dir>
set -euo pipefail
base=$1 target=$1/target
app_package=com.github.zentavan.netcodeflix
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/aar" "$target/generated-sources/r" "$target/kapt-sources"
mkdir -p "$target/aar" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

# kapt reads a copy of the sources without the hand-kept SettingsDao_Impl.java (its own would clash)
cp -r "$base/src/main/java" "$target/kapt-sources"
rm "$target/kapt-sources/com/github/zentavan/netcodeflix/database/dao/SettingsDao_Impl.java"

res_args=()
for aar in "$target"/aars/*.aar "$target"/aars-test/*.aar; do
  name=$(basename "$aar" .aar) dir=$target/aar/$name
  [ -d "$dir" ] && continue
  mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  classes=$target/classes
  [ -f "$target/aars/$name.aar" ] || classes=$target/test-classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
  done
  if [ -d "$dir/res" ] && [ -f "$target/aars/$name.aar" ]; then
    # aapt 10 rejects a few forms that newer tools accept: rewrite them on the copy
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name=("[^"]*")( */>|></id>)#<item type="id" name=\1/>#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' {} +
    find "$dir/res" -name '*.xml' -not -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$dir/res")
  fi
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" -I "$framework" \
  -F "$target/resources.ap_" -J "$target/generated-sources/r" --output-text-symbols "$target"

# One R class per library package, holding the symbols of its R.txt with the app's values
python3 - "$target" "$app_package" <<'PY'
import glob, os, re, sys
target, app_package = sys.argv[1], sys.argv[2]
values = {}
for line in open(os.path.join(target, 'R.txt')):
    kind, typ, name, value = line.rstrip('\n').split(' ', 3)
    values[(typ, name)] = (kind, value)
done = {app_package}
for manifest in sorted(glob.glob(os.path.join(target, 'aar', '*', 'AndroidManifest.xml'))):
    package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
    rtxt = os.path.join(os.path.dirname(manifest), 'R.txt')
    if package in done or not os.path.exists(rtxt):
        continue
    done.add(package)
    types = {}
    for line in open(rtxt):
        parts = line.split(' ', 3)
        if len(parts) == 4 and (parts[1], parts[2]) in values:
            types.setdefault(parts[1], []).append(parts[2])
    out = ['package %s;' % package, 'public final class R {']
    for typ, names in types.items():
        out.append('  public static final class %s {' % typ)
        for name in names:
            kind, value = values[(typ, name)]
            value = value.replace('{', '{ ').replace('}', ' }') if kind == 'int[]' else value
            out.append('    public static final %s %s = %s;' % (kind, name, value))
        out.append('  }')
    out.append('}')
    path = os.path.join(target, 'generated-sources', 'r', *package.split('.'))
    os.makedirs(path, exist_ok=True)
    open(os.path.join(path, 'R.java'), 'w').write('\n'.join(out) + '\n')
PY

printf 'android_resource_apk=%s\nandroid_custom_package=%s\n' "$target/resources.ap_" "$app_package" \
  > "$target/test-classes/com/android/tools/test_config.properties"
