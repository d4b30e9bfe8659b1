#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

- copies src/main/java, less the files named in excluded-sources.txt, and the stand-ins in stubs/java to
  target/included-sources (the one source folder that kotlinc and javac read);
- unpacks each AAR that maven-dependency-plugin copied to target/aar: its classes go to target/classes,
  its res/ and assets/ folders and manifest package are handed to aapt;
- links src/main/res with the AARs' resources through Debian's aapt, which writes R for the app and each AAR
  package (compiled here into target/classes) and the linked resources to target/resources.ap_;
- writes the test_config.properties that points Robolectric at them, and target/classpath.txt.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, "src/main/java")
STUBS = os.path.join(ROOT, "stubs/java")
TARGET = os.path.join(ROOT, "target")
INCLUDED = os.path.join(TARGET, "included-sources")
CLASSES = os.path.join(TARGET, "classes")
AARS = os.path.join(TARGET, "aar")
UNPACKED = os.path.join(TARGET, "aar-unpacked")
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
RES = os.path.join(ROOT, "src/main/res")
APK = os.path.join(TARGET, "resources.ap_")
R_SOURCES = os.path.join(TARGET, "generated-r")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.assaabloy.hospitality.mobileaccess.iclubmobileaccess"
SDK_PACKAGE = "com.assaabloy.mobilekeys.api"  # the key SDK reads its own resources through its R


def excluded():
    names = set()
    with open(os.path.join(ROOT, "excluded-sources.txt")) as f:
        for line in f:
            line = line.split("#", 1)[0].strip()
            if line:
                names.add(line)
    return names


def copy_sources():
    skip = excluded()
    shutil.rmtree(INCLUDED, ignore_errors=True)
    os.makedirs(INCLUDED)
    count = 0
    for root in (SRC, STUBS):
        for folder, _, files in os.walk(root):
            for name in files:
                path = os.path.join(folder, name)
                rel = os.path.relpath(path, root)
                if (root == SRC and rel in skip) or not name.endswith((".java", ".kt")):
                    continue
                dest = os.path.join(INCLUDED, rel)
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                shutil.copy2(path, dest)
                count += 1
    print(f"prepare: {count} source files in the build, {len(skip)} left out")


def unpack_aars():
    res_dirs, asset_dirs, packages = [], [], []
    os.makedirs(CLASSES, exist_ok=True)
    for aar in sorted(os.listdir(AARS)) if os.path.isdir(AARS) else []:
        if not aar.endswith(".aar"):
            continue
        out = os.path.join(UNPACKED, aar[:-4])
        if not os.path.isdir(out):
            with zipfile.ZipFile(os.path.join(AARS, aar)) as z:
                z.extractall(out)
            values = os.path.join(out, "res")
            for folder, _, files in os.walk(values):
                for name in files:
                    if name.endswith(".xml") and os.path.basename(folder).startswith("values"):
                        p = os.path.join(folder, name)
                        text = open(p, encoding="utf-8").read()
                        fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                        if fixed != text:
                            open(p, "w", encoding="utf-8").write(fixed)
        jars = [os.path.join(out, "classes.jar")]
        libs = os.path.join(out, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
        for jar in jars:
            if os.path.isfile(jar):
                with zipfile.ZipFile(jar) as z:
                    for member in z.namelist():
                        if (member.endswith(".class") and not member.startswith("META-INF/")) or member.endswith(".kotlin_module"):
                            z.extract(member, CLASSES)
        res = os.path.join(out, "res")
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
        assets = os.path.join(out, "assets")
        if os.path.isdir(assets) and os.listdir(assets):
            asset_dirs.append(assets)
        manifest = os.path.join(out, "AndroidManifest.xml")
        if os.path.isfile(manifest):
            m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
            if m and m.group(1) not in packages:
                packages.append(m.group(1))
    return res_dirs, asset_dirs, packages


def link_resources(res_dirs, asset_dirs, packages):
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", MANIFEST,
           "-I", FRAMEWORK, "-F", APK, "-J", R_SOURCES]
    if os.path.isdir(RES):
        cmd += ["-S", RES]
    for r in res_dirs:
        cmd += ["-S", r]
    for a in asset_dirs:
        cmd += ["-A", a]
    cmd += ["--extra-packages", ":".join([SDK_PACKAGE] + packages)]
    shutil.rmtree(R_SOURCES, ignore_errors=True)
    os.makedirs(R_SOURCES)
    subprocess.run(cmd, check=True)
    # R is compiled here, apart from the sources: kotlinc fails to see nested library classes
    # (Timber.Tree, Picasso.Builder) in a package that a source root also holds
    r_files = [os.path.join(d, f) for d, _, fs in os.walk(R_SOURCES) for f in fs if f.endswith(".java")]
    subprocess.run(["javac", "-nowarn", "--release", "17", "-d", CLASSES] + r_files, check=True)


def write_configs():
    tools = os.path.join(TARGET, "test-classes/com/android/tools")
    os.makedirs(tools, exist_ok=True)
    with open(os.path.join(tools, "test_config.properties"), "w") as f:
        f.write(f"android_resource_apk={APK}\n")
        f.write(f"android_merged_manifest={MANIFEST}\n")
        f.write(f"android_custom_package={APP_PACKAGE}\n")
    deps = os.path.join(TARGET, "dependency-classpath.txt")
    if os.path.isfile(deps):
        with open(os.path.join(TARGET, "classpath.txt"), "w") as f:
            f.write(open(deps).read().strip() + os.pathsep + CLASSES + "\n")


if __name__ == "__main__":
    copy_sources()
    res_dirs, asset_dirs, packages = unpack_aars()
    link_resources(res_dirs, asset_dirs, packages)
    write_configs()
