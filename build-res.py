#!/usr/bin/env python3
"""Build step (run by Maven in generate-sources): puts the AARs' classes on the class path, links the
resources with aapt2 (ids of the committed R.java files pinned), writes the library R classes and
Robolectric's test_config.properties."""
import glob, os, re, shutil, subprocess, sys, zipfile

T = 'target'
APP = 'com.dalretec.weichatpro2'
FRAMEWORK = T + '/android-all-14.jar'  # Debian's framework-res.apk (API 29) lacks lStar and the v31 colours
R_FILES = ['src/main/java/com/dalretec/weichatpro2/R.java', 'src/main/java/com/angcyo/item/R.java']


def run(*cmd):
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.exit(f'{cmd[0]} {cmd[1]} failed:\n{r.stdout}{r.stderr}')
    return r.stdout


def unpack_aars():
    """Each AAR: its classes.jar and libs/*.jar into target/classes, its res compiled to a zip. Their
    META-INF/services files, joined per name, go to target/aar-services (on the test class path), so the
    same-named files of src/main/resources, which Maven copies into target/classes later, overwrite none."""
    libs = []
    services = {}
    for aar in sorted(glob.glob(f'{T}/aars/*.aar')):
        name = os.path.basename(aar)[:-4]
        out = f'{T}/aar/{name}'
        if not os.path.isdir(out):
            zipfile.ZipFile(aar).extractall(out)
            for jar in [f'{out}/classes.jar'] + glob.glob(f'{out}/libs/*.jar'):
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        z.extractall(f'{T}/classes', [n for n in z.namelist() if n.endswith('.class') or n.endswith('.kotlin_module')])
        for jar in [f'{out}/classes.jar'] + glob.glob(f'{out}/libs/*.jar'):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for n in z.namelist():
                        if n.startswith('META-INF/services/') and not n.endswith('/'):
                            services[n] = services.get(n, b'') + z.read(n) + b'\n'
        package = re.search(r'package="([^"]+)"', open(f'{out}/AndroidManifest.xml').read()).group(1)
        flat = f'{T}/res/{name}.zip'
        if os.path.isdir(f'{out}/res') and not os.path.exists(flat):
            values = f'{out}/res/values/values.xml'
            text = open(values).read() if os.path.exists(values) else ''
            macros = dict(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
            if macros:  # aapt2 2.19 predates <macro>: inline each one
                open(values, 'w').write(re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text))
                for xml in glob.glob(f'{out}/res/*/*.xml'):
                    text = open(xml).read()
                    if '@macro/' in text:
                        open(xml, 'w').write(re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text))
            run('aapt2', 'compile', '--dir', f'{out}/res', '-o', flat)
        libs.append((package, f'{out}/R.txt', flat if os.path.exists(flat) else None))
    os.makedirs(f'{T}/aar-services/META-INF/services', exist_ok=True)
    for n, data in services.items():
        open(f'{T}/aar-services/{n}', 'wb').write(data)
    return libs


def pinned():
    """(type, field name) -> id of every int field in the committed R.java files."""
    ids = {}
    for path in R_FILES:
        kind = None
        for line in open(path):
            m = re.match(r'\s*public static final class (\w+)', line)
            if m:
                kind = m.group(1)
            m = re.match(r'\s*public static int (\w+) = (0x[0-9a-f]+);', line)
            if m and kind != 'styleable':
                ids[(kind, m.group(1))] = int(m.group(2), 16)
    return ids


def symbols(path):
    """R.txt lines as {(type, name): value text}."""
    table = {}
    for line in open(path):
        parts = line.split(' ', 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = parts[3].strip()
    return table


def link(libs, stable):
    cmd = ['aapt2', 'link', '--manifest', 'src/main/AndroidManifest.xml', '-I', FRAMEWORK, '--package-id', '0x6f',
           '--allow-reserved-package-id', '--auto-add-overlay', '--no-version-vectors',
           '--output-text-symbols', f'{T}/R.txt', '--emit-ids', f'{T}/ids.txt', '-o', f'{T}/resources.ap_']
    if stable:
        cmd += ['--stable-ids', stable]
    if os.path.isdir('src/main/assets'):
        cmd += ['-A', 'src/main/assets']
    for _, _, flat in libs:
        if flat:
            cmd += ['-R', flat]
    cmd += ['-R', f'{T}/res/app.zip']
    run(*cmd)


def main():
    os.makedirs(f'{T}/res', exist_ok=True)
    libs = unpack_aars()
    if os.path.exists(f'{T}/res/app.zip'):
        os.remove(f'{T}/res/app.zip')
    run('aapt2', 'compile', '--dir', 'src/main/res', '-o', f'{T}/res/app.zip')
    link(libs, None)
    names = {}
    for line in open(f'{T}/ids.txt'):
        m = re.match(r'[\w.]+:(\w+)/(\S+) = ', line)
        names[(m.group(1), m.group(2).replace('.', '_'))] = m.group(2)
    pins = pinned()
    with open(f'{T}/stable-ids.txt', 'w') as f:
        for (kind, field), value in pins.items():
            if (kind, field) in names:
                f.write(f'{APP}:{kind}/{names[(kind, field)]} = 0x{value:08x}\n')
    link(libs, f'{T}/stable-ids.txt')
    linked = symbols(f'{T}/R.txt')
    wrong = [f'{k}/{n}: 0x{v:08x} is {linked[(k, n)]}' for (k, n), v in pins.items()
             if (k, n) in linked and int(linked[(k, n)], 16) != v]
    if wrong:
        sys.exit('pinned ids differ from what aapt2 assigned:\n' + '\n'.join(wrong))
    missing = sorted(f'{k}/{n}' for (k, n) in pins if (k, n) not in linked)
    if missing:
        open(f'{T}/missing-ids.txt', 'w').write('\n'.join(missing) + '\n')
        print(f'note: {len(missing)} ids of R.java have no resource (listed in {T}/missing-ids.txt)')

    for package, rtxt, _ in libs:  # library R classes, values as linked
        if not os.path.exists(rtxt) or package == APP:
            continue
        kinds = {}
        for (kind, name) in symbols(rtxt):
            if (kind, name) in linked:
                kinds.setdefault(kind, []).append(name)
        out = f'{T}/generated-sources/r/{package.replace(".", "/")}/R.java'
        os.makedirs(os.path.dirname(out), exist_ok=True)
        with open(out, 'w') as f:
            f.write(f'package {package};\n\npublic final class R {{\n')
            for kind, fields in sorted(kinds.items()):
                f.write(f'  public static final class {kind} {{\n')
                for name in sorted(fields):
                    value = linked[(kind, name)]
                    jtype = 'int[]' if value.startswith('{') else 'int'
                    value = 'new int[] ' + value if value.startswith('{') else value
                    f.write(f'    public static {jtype} {name} = {value};\n')
                f.write('  }\n')
            f.write('}\n')

    os.makedirs(f'{T}/test-classes/com/android/tools', exist_ok=True)
    with open(f'{T}/test-classes/com/android/tools/test_config.properties', 'w') as f:
        f.write(f'android_merged_manifest={os.path.abspath("src/main/AndroidManifest.xml")}\n'
                f'android_resource_apk={os.path.abspath(T + "/resources.ap_")}\n'
                f'android_custom_package={APP}\n')


main()
